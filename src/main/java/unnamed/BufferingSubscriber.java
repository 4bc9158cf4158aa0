/*
 * Subscriber with two behaviours picked by the constructor and stored in mode, and the untyped
 * fields hold different objects in each. Mode 0 keeps only the latest item in a DebounceState and
 * schedules a DebounceTask on a SchedulerWorker after the operator's timeout. It forwards
 * completion and errors to a DownstreamSubscriber. Mode 1 queues every item in a
 * ConcurrentLinkedQueue and leaves delivery, completion and errors to a DrainManager. An
 * AtomicBoolean ensures the overflow error reaches the downstream subscriber only once.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.exceptions.MissingBackpressureException;

public final class BufferingSubscriber extends AbstractSubscriber {
    public final Object buffer;
    public final Object config;
    public final Disposable downstream;
    public final Object drainer;
    public final int mode;
    public final Object requested;
    public final Object terminated;

    public BufferingSubscriber(DebounceOperator operator, AbstractSubscriber abstractSubscriber, SubscriptionList subscriptionList,
                               SchedulerWorker schedulerWorker, DownstreamSubscriber downstreamSubscriber) {
        // Mode 0 setup: terminated holds the worker, drainer holds the downstream subscriber,
        // downstream holds the SubscriptionList that collects scheduled tasks, and buffer holds
        // the shared DebounceState.
        super(abstractSubscriber, true);
        this.mode = 0;
        this.config = operator;
        this.downstream = subscriptionList;
        this.terminated = schedulerWorker;
        this.drainer = downstreamSubscriber;
        this.buffer = new DebounceState();
        this.requested = this;
    }

    public BufferingSubscriber(AbstractSubscriber abstractSubscriber, OverflowStrategy overflowStrategy) {
        super();
        // Mode 1 setup: downstream is the real subscriber, terminated is the one-shot error flag,
        // and requested is left null.
        this.mode = 1;
        this.config = overflowStrategy;
        this.buffer = new ConcurrentLinkedQueue();
        this.terminated = new AtomicBoolean(false);
        this.downstream = abstractSubscriber;
        this.requested = null;
        this.drainer = new DrainManager(this);
    }

    @Override
    public final void onStart() {
        // Both modes request Long.MAX_VALUE, so upstream is never throttled by this subscriber.
        switch (this.mode) {
            case 0:
                request(Long.MAX_VALUE);
                return;
            default:
                request(Long.MAX_VALUE);
                return;
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.mode) {
            case 0:
                DebounceState state = (DebounceState) this.buffer;
                int index;
                // Under the state lock the new item replaces any pending value and index is
                // incremented. The scheduled DebounceTask receives the index captured here, so
                // three items in a row give the tasks indices 1, 2 and 3.
                synchronized (state) {
                    state.value = obj;
                    state.hasValue = true;
                    index = ++state.index;
                }
                ((SubscriptionList) this.downstream).add(((SchedulerWorker) this.terminated).schedule(new DebounceTask(this, index), ((DebounceOperator) this.config).timeout, TimeUnit.MILLISECONDS));
                return;
            default:
                // The count-down loop only runs when requested is non-null, and the mode-1
                // constructor leaves it null.
                AtomicLong atomicLong = (AtomicLong) this.requested;
                if (atomicLong != null) {
                    long current;
                    do {
                        current = atomicLong.get();
                        // With no permits left the exception is thrown and caught immediately, so
                        // the error is routed through the same path as a real overflow. The
                        // getClass() call requires a non-null strategy.
                        if (current <= 0) {
                            try {
                                ((OverflowStrategy) this.config).getClass();
                                throw new MissingBackpressureException("Overflowed buffer");
                            } catch (MissingBackpressureException e) {
                                // The first caller to set the flag unsubscribes upstream and
                                // delivers the error. Any later overflowing item is silently
                                // dropped.
                                if (((AtomicBoolean) this.terminated).compareAndSet(false, true)) {
                                    unsubscribe();
                                    ((AbstractSubscriber) this.downstream).onError(e);
                                    return;
                                }
                                return;
                            }
                        }
                    } while (!atomicLong.compareAndSet(current, current - 1));
                }
                ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) this.buffer;
                // ConcurrentLinkedQueue rejects null, so null items are stored as NULL_SENTINEL
                // and the drain side has to map them back.
                if (obj == null) {
                    obj = Utils.NULL_SENTINEL;
                }
                concurrentLinkedQueue.offer(obj);
                ((DrainManager) this.drainer).drain();
                return;
        }
    }

    @Override
    public final void onCompleted() {
        switch (this.mode) {
            case 0:
                DebounceState state = (DebounceState) this.buffer;
                DownstreamSubscriber subscriber = (DownstreamSubscriber) this.drainer;
                Object value;
                boolean hasValue;
                // Grabs and clears the pending value under the lock and sets emitting, so a
                // concurrently running debounce task cannot emit the same value again.
                synchronized (state) {
                    // While another emission is in progress, completion is only recorded in
                    // terminate, and this call delivers nothing.
                    if (state.emitting) {
                        state.terminate = true;
                        return;
                    }
                    value = state.value;
                    hasValue = state.hasValue;
                    state.value = null;
                    state.hasValue = false;
                    state.emitting = true;
                }
                // The last pending item is flushed before onCompleted. If that onNext throws, the
                // error goes to throwOrReport and completion is not signalled.
                if (hasValue) {
                    try {
                        subscriber.onNext(value);
                    } catch (Throwable th) {
                        Objects2.throwOrReport(th, this, value);
                        return;
                    }
                }
                subscriber.onCompleted();
                return;
            default:
                // After an overflow error has been sent, completion is ignored. Otherwise it marks
                // the drainer done and lets drain() deliver the remaining items and then
                // onCompleted.
                if (!((AtomicBoolean) this.terminated).get()) {
                    DrainManager drainManager = (DrainManager) this.drainer;
                    drainManager.done = true;
                    drainManager.drain();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.mode) {
            // Incrementing index after the error makes any already scheduled task hold an index
            // different from the current one, and the pending value is discarded.
            case 0:
                ((DownstreamSubscriber) this.drainer).onError(th);
                unsubscribe();
                DebounceState state = (DebounceState) this.buffer;
                synchronized (state) {
                    state.index++;
                    state.value = null;
                    state.hasValue = false;
                    return;
                }
            default:
                if (!((AtomicBoolean) this.terminated).get()) {
                    DrainManager drainManager = (DrainManager) this.drainer;
                    // Only the first terminal event is recorded, so an error arriving after
                    // completion or after another error is dropped.
                    if (!drainManager.done) {
                        drainManager.error = th;
                        drainManager.done = true;
                        drainManager.drain();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
