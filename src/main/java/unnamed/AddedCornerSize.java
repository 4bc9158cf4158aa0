/*
 * Wraps another CornerSize and shifts its result by a fixed amount, never going below zero. Nested
 * wrappers are flattened at construction, so additive is never itself an AddedCornerSize, and
 * equality and hashing compare that flattened form.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AddedCornerSize implements CornerSize {
    public final CornerSize additive;
    public final float percent;

    public AddedCornerSize(float percent, CornerSize additive) {
        // Fold nested adjustments into a single one
        while (additive instanceof AddedCornerSize) {
            percent += ((AddedCornerSize) additive).percent;
            additive = ((AddedCornerSize) additive).additive;
        }
        this.additive = additive;
        this.percent = percent;
    }

    @Override
    public final float getCornerSize(RectF rect) {
        // Example: a wrapped size of 4 with percent -6 gives max(0, -2) = 0.
        return Math.max(0.0F, this.additive.getCornerSize(rect) + this.percent);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddedCornerSize)) return false;
        if (!this.additive.equals(((AddedCornerSize) o).additive)) return false;
        return ((AddedCornerSize) o).percent == this.percent;
    }

    @Override
    public final int hashCode() {
        Object[] elements = new Object[2];
        elements[0] = this.additive;
        elements[1] = this.percent;
        return Arrays.hashCode(elements);
    }
}
