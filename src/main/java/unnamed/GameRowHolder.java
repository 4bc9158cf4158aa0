package unnamed;

import android.content.Context;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.ProItemBinding;

/**
 * A game of the games list (LayoutAdapter's mode 1, what BindingHolder 6 was): its icon on its
 * background, its name and the PRO mark while it is locked. A click opens the game's settings.
 */
public final class GameRowHolder extends BaseViewHolder {
    public final ProItemBinding rowBinding;

    public GameRowHolder(ProItemBinding binding, Context context) {
        super(binding, context);
        this.rowBinding = binding;
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
        GameEditAction game = (GameEditAction) item;
        rowBinding.icon.setImageResource(game.iconId);
        rowBinding.icon.setBackgroundResource(game.backgroundId);
        rowBinding.name.setText(game.name);
        rowBinding.pro.setVisibility(game.locked ? View.VISIBLE : View.GONE);
        root.setOnClickListener(view -> listener.onItemClick(game, view));
    }
}
