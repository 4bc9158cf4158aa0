/*
 * Binds a PowerUpHeader item's title and description into a header row of the power-ups list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.TitleDescriptionBinding;

/**
 * A header of the power-ups list (LayoutAdapter's mode 3, what BindingHolder 7 was).
 */
public final class PowerUpHeaderHolder extends BaseViewHolder {
    public final TitleDescriptionBinding rowBinding;

    public PowerUpHeaderHolder(TitleDescriptionBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        // Any other item type here throws ClassCastException.
        PowerUpHeader header = (PowerUpHeader) item;
        rowBinding.title.setText(header.title);
        rowBinding.description.setText(header.description);
        // An empty description is set to GONE so it takes no space under the title. Each bind sets
        // the visibility both ways, so a reused row never keeps an earlier header's state.
        rowBinding.description.setVisibility(header.description.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
