/*
 * Holds the four corner treatments, four corner sizes and four edges of a shape, and builds
 * ShapeBuilder instances from styled attributes. builder reads a style and an overlay resource
 * from the attribute set. createFromStyle applies them to a themed context and reads each corner's
 * type and size, with a shared default behind each. readCornerSize turns one typed value into an
 * absolute or relative size. isUniform and toBuilder read the fields back, so a model made with
 * the marker constructor needs its fields set before either is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel {
    public static final RelativeSize HALF_CORNER_SIZE = new RelativeSize(0.5f);
    public ComponentLocator bottomLeftCorner;
    public SizeSpec bottomLeftCornerSize;
    public ComponentLocator bottomRightCorner;
    public SizeSpec bottomRightCornerSize;
    public EdgeShape bottomLeftEdge;
    public EdgeShape bottomRightEdge;
    public EdgeShape topLeftEdge;
    public EdgeShape topRightEdge;
    public ComponentLocator topLeftCorner;
    public ComponentLocator topRightCorner;

    public SizeSpec topLeftCornerSize;
    public SizeSpec topRightCornerSize;

    /**
     * The default model has default corners, zero absolute sizes and EdgeShape(0) edges, so
     * hasDefaultCorners() is true for it.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new DefaultCorner();
        this.topRightCorner = new DefaultCorner();
        this.bottomRightCorner = new DefaultCorner();
        this.bottomLeftCorner = new DefaultCorner();
        this.topLeftCornerSize = new AbsoluteSize(0.0f);
        this.topRightCornerSize = new AbsoluteSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteSize(0.0f);
        this.topLeftEdge = new EdgeShape(0);
        this.topRightEdge = new EdgeShape(0);
        this.bottomRightEdge = new EdgeShape(0);
        this.bottomLeftEdge = new EdgeShape(0);
    }

    // Leaves every field unset.
    public ShapeAppearanceModel(int marker) {
    }

    public static ShapeBuilder builder(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Zero-sized absolute default, used for any corner whose size attributes are all absent.
        AbsoluteSize size = new AbsoluteSize((int) 0);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableIds.shapeStyleAttrs, defStyleAttr, defStyleRes);
        // A missing overlay reads as 0, which createFromStyle treats as no overlay; the array is
        // recycled before the ids are used.
        int resourceId = attributes.getResourceId(0, 0);
        int overlayResourceId = attributes.getResourceId(1, 0);
        attributes.recycle();
        return createFromStyle(context, resourceId, overlayResourceId, size);
    }

    public static ShapeBuilder createFromStyle(Context context, int styleResId, int overlayResId, SizeSpec size) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, styleResId);
        if (overlayResId != 0) {
            // The overlay is applied with force true, so its values replace those the base style
            // already set.
            contextThemeWrapper.getTheme().applyStyle(overlayResId, true);
        }
        TypedArray attributes = contextThemeWrapper.obtainStyledAttributes(StyleableIds.cornerAttrs);
        try {
            // Each corner falls back to the shared value at index 0 when its own index is absent;
            // if only index 0 holds 1, all four corners get type 1.
            int defaultCornerType = attributes.getInt(0, 0);
            int topLeftCornerType = attributes.getInt(3, defaultCornerType);
            int topRightCornerType = attributes.getInt(4, defaultCornerType);
            int bottomRightCornerType = attributes.getInt(2, defaultCornerType);
            int bottomLeftCornerType = attributes.getInt(1, defaultCornerType);
            // Sizes cascade the same way: the corner's own index, then index 5, then the size
            // argument.
            SizeSpec defaultSize = readCornerSize(attributes, 5, size);
            SizeSpec topLeftSize = readCornerSize(attributes, 8, defaultSize);
            SizeSpec topRightSize = readCornerSize(attributes, 9, defaultSize);
            SizeSpec bottomRightSize = readCornerSize(attributes, 7, defaultSize);
            SizeSpec bottomLeftSize = readCornerSize(attributes, 6, defaultSize);
            ShapeBuilder builder = new ShapeBuilder();
            builder.topLeftCorner = OperationBase.createCorner(topLeftCornerType);
            builder.topLeftCornerSize = topLeftSize;
            builder.topRightCorner = OperationBase.createCorner(topRightCornerType);
            builder.topRightCornerSize = topRightSize;
            builder.bottomRightCorner = OperationBase.createCorner(bottomRightCornerType);
            builder.bottomRightCornerSize = bottomRightSize;
            builder.bottomLeftCorner = OperationBase.createCorner(bottomLeftCornerType);
            builder.bottomLeftCornerSize = bottomLeftSize;
            return builder;
        } finally {
            attributes.recycle();
        }
    }

    public static SizeSpec readCornerSize(TypedArray typedArray, int index, SizeSpec defaultSize) {
        TypedValue peekValue = typedArray.peekValue(index);
        // An absent attribute keeps the fallback, and so does a value of any type other than the
        // two handled below.
        if (peekValue == null) {
            return defaultSize;
        }
        // Dimensions are rounded to whole pixels for the display metrics; fractions use a base and
        // parent base of 1, so 50% becomes RelativeSize(0.5).
        int type = peekValue.type;
        // 5 is a dimension value, 6 a fraction value
        return type == 5 ? new AbsoluteSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics())) : type == 6 ? new RelativeSize(peekValue.getFraction(1.0f, 1.0f)) : defaultSize;
    }

    public final boolean hasDefaultCorners() {
        // True only when every corner is a DefaultCorner or a subclass of it, since instanceof
        // accepts subclasses.
        return this.topRightCorner instanceof DefaultCorner && this.topLeftCorner instanceof DefaultCorner && this.bottomRightCorner instanceof DefaultCorner && this.bottomLeftCorner instanceof DefaultCorner;
    }

    public final boolean isUniform(RectF bounds) {
        // Edges must be exactly EdgeShape and not a subclass, because class equality is used here
        // instead of instanceof.
        boolean defaultEdges = this.bottomLeftEdge.getClass().equals(EdgeShape.class) && this.topRightEdge.getClass().equals(EdgeShape.class) && this.topLeftEdge.getClass().equals(EdgeShape.class) && this.bottomRightEdge.getClass().equals(EdgeShape.class);
        float topLeftSize = this.topLeftCornerSize.resolve(bounds);
        // Sizes are resolved against the given bounds and compared to the top-left size with exact
        // float equality, so any rounding difference makes the shape non-uniform.
        boolean equalSizes = this.topRightCornerSize.resolve(bounds) == topLeftSize && this.bottomLeftCornerSize.resolve(bounds) == topLeftSize && this.bottomRightCornerSize.resolve(bounds) == topLeftSize;
        return defaultEdges && equalSizes && hasDefaultCorners();
    }

    public final ShapeBuilder toBuilder() {
        // The builder gets these same object references, so it starts from the same corners, sizes
        // and edges.
        ShapeBuilder builder = new ShapeBuilder(0);
        builder.topLeftCorner = this.topLeftCorner;
        builder.topRightCorner = this.topRightCorner;
        builder.bottomRightCorner = this.bottomRightCorner;
        builder.bottomLeftCorner = this.bottomLeftCorner;
        builder.topLeftCornerSize = this.topLeftCornerSize;
        builder.topRightCornerSize = this.topRightCornerSize;
        builder.bottomRightCornerSize = this.bottomRightCornerSize;
        builder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        builder.topLeftEdge = this.topLeftEdge;
        builder.topRightEdge = this.topRightEdge;
        builder.bottomRightEdge = this.bottomRightEdge;
        builder.bottomLeftEdge = this.bottomLeftEdge;
        return builder;
    }

    public final String toString() {
        return "[" + this.topLeftCornerSize + ", " + this.topRightCornerSize + ", " + this.bottomRightCornerSize + ", " + this.bottomLeftCornerSize + "]";
    }
}
