/*
 * At class load, sets DEFAULT_INDEX to 0 and fills a four-slot array of ThreadLocal.
 */
package unnamed;

public abstract class ThreadLocalSlots {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        ThreadLocal[] slots = new ThreadLocal[4];
        for (int index = 0; index < 4; index++) {
            slots[index] = new ThreadLocal();
        }
    }
}
