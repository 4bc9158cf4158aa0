/*
 * Supplies a size factor; the default size is DpSizes.of(48, 48) and the default maximum is
 * Float.MAX_VALUE.
 */
package unnamed;

public interface SizeProvider {
    default long getDefaultSize() {
        return DpSizes.of(48, 48);
    }

    default float getMaxSize() {
        return Float.MAX_VALUE;
    }

    float getSizeFactor();
}
