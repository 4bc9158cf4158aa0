/*
 * A value holder pairing a list of items with a PageFlingBehavior, with equality and hashing based
 * on those two fields.
 */
package unnamed;

import java.util.ArrayList;

public final class GradientBrushData extends BrushSpec {
    public final ArrayList items;
    public final PageFlingBehavior pageOrientationSnapFlingBehavior;

    public GradientBrushData(ArrayList arrayList, PageFlingBehavior flingBehavior) {
        this.items = arrayList;
        this.pageOrientationSnapFlingBehavior = flingBehavior;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an object of any other class is never equal to this
        // one.
        if (obj != null && GradientBrushData.class == obj.getClass()) {
            GradientBrushData gradientBrushData = (GradientBrushData) obj;
            if (this.pageOrientationSnapFlingBehavior.equals(gradientBrushData.pageOrientationSnapFlingBehavior) && this.items.equals(gradientBrushData.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.items.hashCode() * 31;
        // The float and int constants folded in are fixed, so the hash varies only with items and
        // the fling behavior. This matches equals, so equal objects always hash equally.
        int hash = FloatHash.combine(0.0f,
                FloatHash.combine(1.0f,
                FloatHash.combine(0.0f,
                FloatHash.combine(1.0f,
                IntHash.combine(2, IntHash.combine(0, FloatHash.combine(1.0f, FloatHash.combine(1.0f, FloatHash.combine(1.0f, (this.pageOrientationSnapFlingBehavior.hashCode() + i) * 31, 961), 31), 31), 31), 31),
                31), 31), 31), 31);
        return Integer.hashCode(0) + hash;
    }
}
