package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CardIconBinding;

/**
 * A tile of the shapes game (viewholder_shape): its shape on a white card, blue while lit. A tap
 * goes to the game's listener.
 */
public final class ShapeHolder extends BaseViewHolder {

    public ShapeHolder(CardIconBinding binding, Context context) {
        super(binding, context);
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        ShapeItem shape = (ShapeItem) item;
        CardIconBinding binding = (CardIconBinding) this.binding;
        binding.iconView.setImageResource(shape.iconId);
        binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, shape.highlighted ? R.color.bondi_blue : R.color.white));
        binding.cardView.setOnClickListener(view -> listener.onItemClick(shape, view));
    }
}
