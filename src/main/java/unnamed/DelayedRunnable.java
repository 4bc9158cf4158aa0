/*
 * Base for runnables that carry a millisecond time and a cancelled flag, both of which stay
 * writable after construction.
 */
package unnamed;

public abstract class DelayedRunnable implements Runnable {
    public boolean cancelled;
    public long timeMillis;

    public DelayedRunnable(long timeMillis, boolean cancelled) {
        this.timeMillis = timeMillis;
        this.cancelled = cancelled;
    }
}
