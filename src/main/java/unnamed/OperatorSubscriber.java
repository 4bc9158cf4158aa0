/*
 * Subscriber placed between an upstream and a downstream BaseSubscriber, in one of three modes
 * fixed by its constructor. Mode 0 runs a ValueAction on each value before forwarding it. Mode 1
 * casts each value to TipModel. Mode 2 forwards values only while an AtomicLong counter is
 * positive. The done flag makes termination one-shot: once it is set, further onError calls go to
 * ErrorHooks.report instead of downstream.
 */
package unnamed;

import com.cyvalor.puzzlealarmclock.api.models.tips.TipModel;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import rx.exceptions.CompositeException;
import rx.exceptions.OnErrorThrowable;

public final class OperatorSubscriber extends BaseSubscriber {
    /**
     * Its type depends on mode: a ValueAction in mode 0, a Class in mode 1, an AtomicLong in mode
     * 2.
     */
    public final Object payload;
    public final BaseSubscriber downstream;
    public boolean done;
    public final int mode;

    @Override
    public final void onNext(Object t) {
        switch (this.mode) {
            case 0:
                if (!this.done) {
                    try {
                        ((ValueAction) this.payload).call(t);
                    } catch (Throwable th) {
                        // When the action throws, this value is not forwarded;
                        // Objects2.handleNextError receives the error along with the value.
                        Objects2.handleNextError(th, this, t);
                        return;
                    }
                    this.downstream.onNext(t);
                }
                return;
            case 1:
                Object obj;
                try {
                    // Class.cast throws ClassCastException for a value that is not a TipModel,
                    // while null passes through.
                    obj = ((Class) this.payload).cast(t);
                } catch (Throwable th) {
                    Objects2.throwIfFatal(th);
                    // Unsubscribes from upstream before signalling, then onError marks done and
                    // forwards the failure downstream.
                    unsubscribe();
                    OnErrorThrowable.a(t, th);
                    onError(th);
                    return;
                }
                this.downstream.onNext(obj);
                return;
            default:
                Object obj2 = this.payload;
                AtomicLong requested = (AtomicLong) obj2;
                // Values that arrive while the counter is zero are dropped, not buffered. For
                // example, with the counter at 2, the first two values pass and the counter
                // reaches 0, so the third is discarded.
                if (!this.done && requested.get() > 0) {
                    this.downstream.onNext(t);
                    requested.decrementAndGet();
                }
        }
    }

    @Override
    public final void onCompleted() {
        switch (this.mode) {
            case 0:
                if (!this.done) {
                    try {
                        ((ValueAction) this.payload).getClass();
                    } catch (Throwable th) {
                        Objects2.handleCompletedError(th, this);
                        return;
                    }
                    this.done = true;
                    this.downstream.onCompleted();
                }
                return;
            case 1:
                if (!this.done) {
                    this.downstream.onCompleted();
                    return;
                }
                return;
            default:
                if (!this.done) {
                    this.done = true;
                    this.downstream.onCompleted();
                }
        }
    }

    @Override
    public final void onStart() {
        // Mode 2 requests everything from upstream, so limiting happens through the AtomicLong in
        // onNext rather than through backpressure.
        switch (mode) {
            case 2:
                request(Long.MAX_VALUE);
                return;
        }
    }

    @Override
    public final void setProducer(RequestProducer producer) {
        switch (mode) {
            // In mode 1, the downstream receives the producer directly, so its requests reach
            // upstream unchanged; other modes keep the producer in the base subscriber.
            case 1:
                this.downstream.setProducer(producer);
                return;
        }
        super.setProducer(producer);
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.mode) {
            case 0:
                if (this.done) {
                    ErrorHooks.report(th);
                    return;
                }
                this.done = true;
                StreamObserver observer = this.downstream;
                try {
                    ((ValueAction) this.payload).getClass();
                } catch (Throwable th2) {
                    Objects2.throwIfFatal(th2);
                    // If checking the action fails, downstream gets a CompositeException holding
                    // both the original error and the new one.
                    observer.onError(new CompositeException(Arrays.asList(new Throwable[]{th, th2})));
                    return;
                }
                observer.onError(th);
                return;
            case 1:
                if (this.done) {
                    ErrorHooks.report(th);
                    return;
                } else {
                    this.done = true;
                    this.downstream.onError(th);
                    return;
                }
            default:
                if (!this.done) {
                    this.done = true;
                    this.downstream.onError(th);
                    return;
                } else {
                    ErrorHooks.report(th);
                    return;
                }
        }
    }

    public OperatorSubscriber(BaseSubscriber child) {
        super();
        this.mode = 1;
        this.downstream = child;
        this.payload = TipModel.class;
    }

    public OperatorSubscriber(LimitOperator operator, BaseSubscriber child, BaseSubscriber actual, AtomicLong atomicLong) {
        // child goes to the base subscriber, while values and terminal events go to actual.
        super(child, true);
        this.mode = 2;
        this.downstream = actual;
        this.payload = atomicLong;
    }

    public OperatorSubscriber(BaseSubscriber child, ValueAction action) {
        super(child, true);
        this.mode = 0;
        this.downstream = child;
        this.payload = action;
    }
}
