/*
 * Stores the last width and height given and keeps minimum sizes that skip Integer.MIN_VALUE,
 * swapping the axes when isRtl is set.
 */
package unnamed;

public final class MeasureCache {
    public boolean hasValues;
    public int height;
    public int minHeight;
    public int minWidth;
    public boolean isRtl;
    public int leftDelta;
    public int topDelta;
    public int width;

    public final void setDimensions(int i, int i2) {
        this.width = i;
        this.height = i2;
        this.hasValues = true;
        // With swapped axes, setDimensions(100, MIN_VALUE) sets minHeight to 100 and leaves
        // minWidth unchanged.
        if (this.isRtl) {
            if (i2 != Integer.MIN_VALUE) {
                this.minWidth = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.minHeight = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.minWidth = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.minHeight = i2;
        }
    }
}
