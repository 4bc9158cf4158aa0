/*
 * Gives the milliseconds elapsed since an elapsedRealtimeNanos stamp; a stamp 2,500,000 ns old
 * gives 2.5.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ElapsedClock {
	public static final int DEFAULT_VALUE = 0;

	public static final double NANOS_TO_MILLIS = 1 / Math.pow(10, 6);

	public static double elapsedMillis(final long absoluteNanos) {
		final long relativeNanos = SystemClock.elapsedRealtimeNanos() - absoluteNanos;

		return relativeNanos * NANOS_TO_MILLIS;
	}
}
