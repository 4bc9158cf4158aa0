package unnamed;

import android.view.View;

/**
 * The memory cards game's listener on its grid: a tapped card goes to the game.
 */
public final class CardsCallback extends WorkListHelper {
    public final GameItem game;

    public CardsCallback(GameItem game) {
        this.game = game;
    }

    @Override
    public void onItemClick(ActionItem item, View view) {
        game.onCardClick((CardItem) item);
    }
}
