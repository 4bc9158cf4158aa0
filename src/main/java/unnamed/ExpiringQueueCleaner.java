/*
 * Evicts queue entries whose expiry time has passed. run walks pendingItems from the head and
 * passes each expired entry it manages to remove to cleaner.evict. It stops at the first entry
 * that has not expired, so entries must be queued in order of expiry. When a unit is given, the
 * constructor schedules run on a one-thread scheduled pool. With a null unit nothing is scheduled,
 * and executor and scheduledTask stay null.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class ExpiringQueueCleaner implements Runnable {

    public final long intervalNanos;
    public final ConcurrentLinkedQueue pendingItems;
    public final Cleaner cleaner;
    public final ScheduledExecutorService executor;
    public final ScheduledFuture scheduledTask;
    public final ThreadFactory threadFactory;


    @Override
    public final void run() {
        final ConcurrentLinkedQueue messageQueue = this.pendingItems;

        if (!messageQueue.isEmpty()) {
            final long tick = System.nanoTime();
            for (final QueueEntry E : (ConcurrentLinkedQueue<QueueEntry>) messageQueue) {
                // An entry expiring exactly at the tick counts as expired: expiresAtNanos 100 with
                // tick 100 is evicted.
                if (E.expiresAtNanos <= tick) {
                    // Evicting only after a successful remove means an entry that another thread
                    // removes at the same time is not evicted here as well.
                    if (messageQueue.remove(E)) {
                        cleaner.evict(E);
                    }
                } else {
                    return;
                }
            }
        }
    }

    public ExpiringQueueCleaner(final long timeout,
                                 final TimeUnit unit,
                                 final ThreadFactory threadFactory) {
        this.intervalNanos = unit != null ? unit.toNanos(timeout) : 0;
        this.pendingItems = new ConcurrentLinkedQueue();
        this.cleaner = new Cleaner(0);
        this.threadFactory = threadFactory;

        ScheduledFuture future = null;
        ScheduledExecutorService executorVal = null;
        if (unit != null) {
            executorVal = Executors.newScheduledThreadPool(1, io.reactivex.internal.schedulers.b.c);
            // The first run waits one interval, and each later run starts one interval after the
            // previous run ends. For example, timeout 30 with SECONDS gives 30,000,000,000 ns.
            future = executorVal.scheduleWithFixedDelay(
                    this, this.intervalNanos, this.intervalNanos, TimeUnit.NANOSECONDS);
        }
        this.executor = executorVal;
        this.scheduledTask = future;
    }
}
