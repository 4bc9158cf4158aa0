package unnamed;

import java.util.Objects;

/**
 * One card of the memory cards game, a row of GameItemAdapter: span is its width in the grid's
 * 20 columns, target whether it is one to remember, faceUp whether it shows what it is (a target
 * coloured, any other card marked wrong). A card doesn't change: turning it makes a new one.
 */
public final class CardItem extends ActionItem {
    public final String id;
    public final int modelType;
    public final int span;
    public final boolean target;
    public final boolean faceUp;

    public CardItem(String id, int modelType, int span, boolean target, boolean faceUp) {
        this.id = id;
        this.modelType = modelType;
        this.span = span;
        this.target = target;
        this.faceUp = faceUp;
    }

    public final CardItem turned(boolean faceUp) {
        return new CardItem(id, modelType, span, target, faceUp);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CardItem)) {
            return false;
        }
        CardItem card = (CardItem) other;
        return id.equals(card.id) && modelType == card.modelType && span == card.span && target == card.target && faceUp == card.faceUp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, modelType, span, target, faceUp);
    }
}
