package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.databinding.TextCardBinding;

/**
 * An option row with its value (LayoutAdapter's modes 0 and 5, what BindingHolder 13 was); a click
 * on an enabled one goes to the listener.
 */
public final class SettingsOptionHolder extends BaseViewHolder {
    public final TextCardBinding rowBinding;

    public SettingsOptionHolder(TextCardBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        SettingsOption option = (SettingsOption) item;
        rowBinding.titleView.setText(option.title);
        rowBinding.bodyView.setText(option.body);
        root.setEnabled(option.enabled);
        root.setAlpha(option.enabled ? 1f : 0.5f);
        if (option.enabled) {
            root.setOnClickListener(view -> listener.onItemClick(option, view));
        } else {
            root.setOnClickListener(null);
            root.setClickable(false);
        }
    }
}
