/*
 * Binds a section header: its title, and its divider line shown or removed as the item says. No
 * click listener is wired.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.DividerTitleBinding;

/**
 * A section header of a game's settings (LayoutAdapter's mode 0, what BindingHolder 2 was).
 */
public final class EditHeaderHolder extends BaseViewHolder {
    public final DividerTitleBinding rowBinding;

    public EditHeaderHolder(DividerTitleBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        EditHeaderItem header = (EditHeaderItem) item;
        rowBinding.title.setText(header.title);
        // GONE rather than INVISIBLE, so a header without a divider takes no space for one.
        rowBinding.divider.setVisibility(header.divider ? View.VISIBLE : View.GONE);
    }
}
