/*
 * Immutable animation spec that holds a label, size, offsets, paint, duration, repeat count and
 * reverse flag. Each instance gets a sequential id from a static counter. Equality and hashing
 * cover every field except that id, so two specs built with the same arguments are equal even
 * though their ids differ.
 */
package unnamed;

public final class AnimationSpec2 {
    /**
     * Shared monitor that serialises increments of sInstanceCount across threads.
     */
    public static final ViewFactory idLock = new ViewFactory(23);
    public static int sInstanceCount;
    public final long duration;
    public final float height;
    public final String label;
    public final int repeatCount;
    public final boolean reverse;
    public final int instanceId;
    public final float offsetX;
    public final float offsetY;
    public final PaintStyle paint;
    public final float width;

    public AnimationSpec2(String label, float width, float height, float offsetX, float offsetY,
                          PaintStyle paint, long duration, int repeatCount, boolean reverse) {
        int id;
        // The post-increment under the lock hands out ids 0, 1, 2… in construction order. A static
        // int starts at 0, so the first spec gets id 0.
        synchronized (idLock) {
            id = sInstanceCount++;
        }
        this.label = label;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.paint = paint;
        this.duration = duration;
        this.repeatCount = repeatCount;
        this.reverse = reverse;
        this.instanceId = id;
    }

    /**
     * Returns true for the same reference. Otherwise it needs another AnimationSpec2 whose label,
     * width, height, offsets, paint, duration, repeat count and reverse flag all match, with
     * instanceId ignored.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AnimationSpec2) {
                AnimationSpec2 x = (AnimationSpec2) other;
                if (Objects2.areEqual(label, x.label)) {
                    // Width and height go through FloatUtils.areEqual and duration through
                    // Color2.areEqual. The offsets use primitive ==, and paint.equals requires a
                    // non-null paint.
                    if (FloatUtils.areEqual(width, x.width) && FloatUtils.areEqual(height, x.height) && offsetX == x.offsetX && offsetY == x.offsetY
                            && paint.equals(x.paint)
                            && Color2.areEqual(duration, x.duration)
                            && repeatCount == x.repeatCount && reverse == x.reverse) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields that equals compares into a running hash, each step as hash*31
        // plus the field's hash. This keeps specs that are equal under equals on equal hash codes,
        // and it requires a non-null label and paint.
        int hash = label.hashCode() * 31;
        int withWidth = TextFormat.hashFloat(this.width, hash, 31);
        int withHeight = TextFormat.hashFloat(this.height, withWidth, 31);
        int withOffsetX = TextFormat.hashFloat(offsetX, withHeight, 31);
        int withOffsetY = TextFormat.hashFloat(this.offsetY, withOffsetX, 31);
        int withPaint = (paint.hashCode() + withOffsetY) * 31;
        int colorMarker = Color2.INIT_MARKER;
        int withDuration = StringBuilderFactory.hashLong(this.duration, withPaint, 31);
        int withRepeatCount = StringBuilderFactory.hashInt(repeatCount, withDuration, 31);
        // The reverse flag is added last without a further *31, so it only shifts the final value
        // by the Boolean hash.
        return Boolean.hashCode(this.reverse) + withRepeatCount;
    }
}
