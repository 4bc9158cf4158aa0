/*
 * Binds a button row: its title text, and a tap on the row's root passed to the listener with the
 * tapped view.
 */
package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.databinding.FrameTitleBinding;

/**
 * A button row of a game's settings (LayoutAdapter's mode 0, what BindingHolder 9 was).
 */
public final class EditButtonHolder extends BaseViewHolder {
    /**
     * Kept in its concrete type so bind reaches the title without a cast.
     */
    public final FrameTitleBinding rowBinding;

    public EditButtonHolder(FrameTitleBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        EditButtonItem button = (EditButtonItem) item;
        rowBinding.title.setText(button.title);
        root.setOnClickListener(view -> listener.onItemClick(button, view));
    }
}
