package unnamed;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.databinding.PremiumBinding;

/**
 * The settings list's premium offer: its button goes to the screen's listener.
 */
public final class PremiumHolder extends BaseViewHolder {
    public final PremiumBinding rowBinding;

    public PremiumHolder(PremiumBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        rowBinding.premiumButton.setOnClickListener(view -> listener.onItemClick(item, view));
    }
}
