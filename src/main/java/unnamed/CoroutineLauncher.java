package unnamed;

/**
 * The seven week days as Calendar day numbers (Sunday 1 to Saturday 7), in display order for a
 * week that starts on Sunday or on Monday. Each number is also the day's bit in an alarm's
 * week-day mask.
 */
public final class CoroutineLauncher {
    public static final int[] SUNDAY_FIRST = {1, 2, 3, 4, 5, 6, 7};

    public static final int[] MONDAY_FIRST = {2, 3, 4, 5, 6, 7, 1};

    private CoroutineLauncher() {
    }
}
