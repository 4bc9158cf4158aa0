/*
 * Holds an optional absolute deadline and a timeout in nanoseconds, with chaining setters that
 * return this.
 */
package unnamed;

public abstract class Deadline
{
    public static final nd3 NONE = new nd3();
    public boolean hasDeadline;
    public long deadlineNanos;
    public long timeoutNanos;

    public Deadline deadlineNanoTime(final long deadlineNanoTime)
    {
        hasDeadline = true;
        this.deadlineNanos = deadlineNanoTime;
        return this;
    }

    public Deadline clearDeadlineNanoTime()
    {
        hasDeadline = false;
        return this;
    }

    public long deadlineNanosValue()
    {
        // Without a set deadline, g1.n is called with a message, and 0 is returned if that call
        // comes back.
        if (hasDeadline)
            return deadlineNanos;
        g1.n("No deadline");
        return 0L;
    }

    public Deadline clearTimeoutNanos()
    {
        this.timeoutNanos = 0L;
        return this;
    }
}
