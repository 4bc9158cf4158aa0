package unnamed;

import android.content.Context;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.SettingItemBinding;

import java.util.Map;

/**
 * A power-up of the power-ups list (LayoutAdapter's mode 3): icon, name, description, the checkbox
 * that turns it on, while it is on its setting, and while it is locked the buy button. The listener
 * gets the checkbox, the setting or the buy button as the clicked view (the setting's click was
 * AlarmNameClickListener 1).
 */
public final class PowerUpOptionHolder extends BaseViewHolder {
    public final SettingItemBinding rowBinding;

    public PowerUpOptionHolder(SettingItemBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        PowerUpOption option = (PowerUpOption) item;
        rowBinding.icon.setImageResource(option.iconId);
        rowBinding.icon.setBackgroundResource(option.backgroundId);
        rowBinding.name.setText(option.name);
        rowBinding.description.setText(option.description);
        rowBinding.checkbox.setChecked(option.checked);
        rowBinding.checkbox.setEnabled(option.enabled);
        rowBinding.checkbox.setOnClickListener(view -> {
            // The box shows what the power-up is until the list is rebuilt with the change.
            rowBinding.checkbox.setChecked(option.checked);
            listener.onItemClick(option, view);
        });
        rowBinding.buyButton.setVisibility(option.enabled ? View.GONE : View.VISIBLE);
        rowBinding.buyButton.setOnClickListener(view -> listener.onItemClick(option, view));
        // A power-up has at most one setting; it shows while the power-up is on.
        String setting = null;
        for (Map.Entry<String, String> entry : option.settings.entrySet()) {
            setting = entry.getValue();
        }
        if (option.checked && setting != null) {
            rowBinding.setting.setText(setting);
            rowBinding.setting.setVisibility(View.VISIBLE);
            rowBinding.setting.setOnClickListener(view -> listener.onItemClick(option, view));
        } else {
            rowBinding.setting.setVisibility(View.GONE);
        }
    }
}
