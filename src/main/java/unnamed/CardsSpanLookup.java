package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The memory cards grid: each card is as wide as its span says.
 */
public final class CardsSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GameItem game;

    public CardsSpanLookup(GameItem game) {
        this.game = game;
    }

    @Override
    public int getSpanSize(int position) {
        return ((CardItem) ((GameItemAdapter) game.view).pool.get(position)).span;
    }
}
