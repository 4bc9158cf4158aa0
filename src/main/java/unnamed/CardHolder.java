package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.CardBinding;

/**
 * A card of the memory cards game (viewholder_card): white while face down; face up, blue for a
 * card to remember and red for any other. A tap goes to the game's listener.
 */
public final class CardHolder extends BaseViewHolder {

    public CardHolder(CardBinding binding, Context context) {
        super(binding, context);
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        CardItem card = (CardItem) item;
        int color = !card.faceUp ? R.color.white : card.target ? R.color.bondi_blue : android.R.color.holo_red_light;
        CardBinding binding = (CardBinding) this.binding;
        binding.card.setCardBackgroundColor(ContextCompat.getColor(context, color));
        binding.card.setOnClickListener(view -> listener.onItemClick(card, view));
    }
}
