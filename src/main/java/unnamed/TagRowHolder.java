package unnamed;

import android.content.Context;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.AlarmItemBinding2;

/**
 * A tag of a scanner game's settings (LayoutAdapter's mode 0, what BindingHolder 12 was): its
 * switch, on when the game uses it, its name and, for a stored tag, the options button that
 * renames it. The listener gets the switch or the options button as the clicked view.
 */
public final class TagRowHolder extends BaseViewHolder {
    public final AlarmItemBinding2 rowBinding;

    public TagRowHolder(AlarmItemBinding2 binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        TagRowItem tag = (TagRowItem) item;
        rowBinding.title.setText(tag.title);
        rowBinding.activeSwitch.setChecked(tag.selected);
        rowBinding.activeSwitch.setEnabled(tag.enabled);
        // The switch itself takes no touches: the row does, and tells the listener.
        rowBinding.activeSwitch.setClickable(false);
        if (tag.enabled) {
            root.setOnClickListener(view -> listener.onItemClick(tag, rowBinding.activeSwitch));
        } else {
            root.setOnClickListener(null);
            root.setClickable(false);
        }
        rowBinding.optionsButton.setVisibility(tag.renamable ? View.VISIBLE : View.GONE);
        rowBinding.optionsButton.setOnClickListener(view -> listener.onItemClick(tag, view));
    }
}
