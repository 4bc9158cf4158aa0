/*
 * Clock drift tolerance in nanoseconds, read in minutes from system property
 * rx.scheduler.drift-tolerance, defaulting to 15.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerDefaults {
   public static final int INSTANCE = 0;
   public static final long CLOCK_DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx.scheduler.drift-tolerance", 15L).longValue());
}
