/*
 * Holds DEFAULT_ACTION_PERIOD, copied from OnDial.Black when the class initializes.
 */
package unnamed;

public abstract class TimeoutConstants {
    public static final long DEFAULT_ACTION_PERIOD;

    static {
        int index = OnDial.index;
        DEFAULT_ACTION_PERIOD = OnDial.Black;
    }
}
