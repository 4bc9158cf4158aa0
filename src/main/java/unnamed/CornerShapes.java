/*
 * Builds CornerSet values that use the same size on all four corners.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class CornerShapes {

    public static final CornerSet roundedCorners(float size) {
        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(size);
        // One size instance is shared by all four corners rather than one per corner.
        return new CornerSet(absoluteCornerSize, absoluteCornerSize, absoluteCornerSize, absoluteCornerSize);
    }

    @NonNull
    public static final CornerSet DEFAULT_CORNERS;

    static {
        IntCornerSize cornerSize = new IntCornerSize(50);
        DEFAULT_CORNERS = new CornerSet(cornerSize, cornerSize, cornerSize, cornerSize);
    }
}
