package unnamed;

import java.util.Objects;

/**
 * One tile of the shapes game, a row of GameItemAdapter: its shape's icon, and whether it is lit
 * (shown in the sequence, or just tapped). A tile doesn't change: lighting it makes a new one.
 */
public final class ShapeItem extends ActionItem {
    public final String id;
    public final int modelType;
    public final int iconId;
    public final boolean highlighted;

    public ShapeItem(String id, int modelType, int iconId, boolean highlighted) {
        this.id = id;
        this.modelType = modelType;
        this.iconId = iconId;
        this.highlighted = highlighted;
    }

    public final ShapeItem lit(boolean highlighted) {
        return new ShapeItem(id, modelType, iconId, highlighted);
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
        if (!(other instanceof ShapeItem)) {
            return false;
        }
        ShapeItem shape = (ShapeItem) other;
        return id.equals(shape.id) && modelType == shape.modelType && iconId == shape.iconId && highlighted == shape.highlighted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, modelType, iconId, highlighted);
    }
}
