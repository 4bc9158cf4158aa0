package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.databinding.TextCardBinding;

/**
 * A settings option: its title and its current value or description; a click goes to the
 * screen's listener.
 */
public final class SettingsOptionHolder extends BaseViewHolder {
    public final TextCardBinding rowBinding;

    public SettingsOptionHolder(TextCardBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        SettingsOptionItem option = (SettingsOptionItem) item;
        rowBinding.titleView.setText(option.getTitle());
        rowBinding.bodyView.setText(option.getBody());
        root.setOnClickListener(view -> listener.onItemClick(option, view));
    }
}
