/*
 * Inner subscriber for a concat-map outer subscriber. It forwards each item to the outer
 * downstream and counts it. On completion it reports the count to the outer subscriptions, clears
 * active and drains so the outer can move on. Errors join the outer error collector before
 * delivery.
 */
package unnamed;

public final class SubscriberAdapter extends SubscriberBase {

    public final ConcatMapSubscriber outer;

    public long count;

    public SubscriberAdapter(ConcatMapSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public final void onNext(Object t) {
        count++;

        outer.downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable e) {
        ConcatMapSubscriber outer = this.outer;
        // If the collector refuses the error, the error goes to ErrorHooks instead of downstream.
        if (!ErrorCollector.addThrowable(outer.error, e)) {
            ErrorHooks.onError(e);
            return;
        }
        Throwable terminated = ErrorCollector.terminate(outer.error);
        if (terminated != ErrorCollector.TERMINATED) {
            outer.downstream.onError(terminated);
        }
        outer.unsubscribe();
    }

    @Override
    public final void onCompleted() {
        long c = count;
        if (c != 0L) {
            outer.subscriptions.produced(c);
        }
        outer.active = false;
        outer.drain();
    }

    @Override
    public final void setProducer(Producer p) {
        outer.subscriptions.setProducer(p);
    }
}
