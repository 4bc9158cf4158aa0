/*
 * Shared layout constants: a fixed mode plus minimum and maximum sizes taken from SizeDefaults.
 */
package unnamed;

public abstract class LayoutConstants {

    public static final int MODE;
    public static final float MIN_SIZE;
    public static final float MAX_SIZE;

    static {
        MIN_SIZE = SizeDefaults.MIN;
        MODE = 1;
        MAX_SIZE = SizeDefaults.MAX;
    }

}
