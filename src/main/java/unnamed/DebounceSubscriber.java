/*
 * Forwards every item downstream at once and restarts a timer of timeout and unit on the worker
 * with a DelayedTask tagged by the item's index. The shared AtomicLong index orders items, and
 * Long.MAX_VALUE in it means the stream has terminated. Only the first terminal event stops the
 * timer, reaches downstream and releases the worker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class DebounceSubscriber extends AbstractSubscriber {
    public long emitted;
    public final AbstractSubscriber downstream;
    public final SerialSubscription producer;
    public final long timeout;
    public final TimeUnit unit;
    public final SchedulerWorker worker;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Counts accepted items and becomes Long.MAX_VALUE once a terminal event has been taken. Each
     * DelayedTask is created with the index value current when it was scheduled.
     */
    public final AtomicLong index = new AtomicLong();
    public final SerialSubscription timer = new SerialSubscription();

    public DebounceSubscriber(AbstractSubscriber downstream, long timeout, TimeUnit unit, SchedulerWorker worker) {
        this.downstream = downstream;
        this.timeout = timeout;
        this.unit = unit;
        this.worker = worker;
        this.producer = new SerialSubscription(this);
        // Registering the worker and the timer with this subscriber means unsubscribing it cancels
        // both the worker and the pending task.
        add(worker);
        add(this.timer);
    }

    @Override
    public final void setProducer(Producer producer) {
        this.subscriptions.add(producer);
    }

    @Override
    public final void onNext(Object obj) {
        AtomicLong atomicLong = this.index;
        long current = atomicLong.get();
        // Items after termination are ignored.
        if (current != Long.MAX_VALUE) {
            long next = current + 1;
            // If another thread changed index first, this item is dropped rather than retried.
            if (atomicLong.compareAndSet(current, next)) {
                SerialSubscription serialSubscription = this.timer;
                Disposable disposable = (Disposable) serialSubscription.get();
                if (disposable != null) {
                    disposable.unsubscribe();
                }
                // emitted counts items handed downstream, after the previous timer has been
                // cancelled so it cannot fire for the old index.
                this.emitted++;
                this.downstream.onNext(obj);
                DelayedTask task = new DelayedTask(this, next, 0);
                // Setting the SerialSubscription replaces the previous timer. For example, item 1
                // schedules task(1), and item 2 cancels it and schedules task(2).
                serialSubscription.set(this.worker.schedule(task, this.timeout, this.unit));
            }
        }
    }

    @Override
    public final void onCompleted() {
        // getAndSet makes completion and error mutually exclusive: only the first caller sees a
        // value other than Long.MAX_VALUE.
        if (this.index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            this.timer.unsubscribe();
            this.downstream.onCompleted();
            this.worker.unsubscribe();
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (this.index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            this.timer.unsubscribe();
            this.downstream.onError(th);
            this.worker.unsubscribe();
            return;
        }
        // An error after termination cannot go downstream, so it is sent to RxPlugins.onError.
        RxPlugins.onError(th);
    }
}
