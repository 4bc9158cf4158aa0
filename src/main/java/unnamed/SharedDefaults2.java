/*
 * Holds a zero default-flags constant; the static block also builds an IntHolder(0) that is not
 * kept.
 */
package unnamed;

public abstract class SharedDefaults2 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        new IntHolder(0);
    }
}
