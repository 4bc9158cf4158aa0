/*
 * Base for a subscriber placed between an upstream subscription and a downstream subscriber.
 * request and cancel forward to the upstream, and clear and isEmpty forward to its fused queue.
 * The base onComplete and onError let only the first terminal signal through. onSubscribe must run
 * first, because it sets the upstream and, when that subscription also supports queue fusion, the
 * queue.
 */
package unnamed;

public abstract class BasicFuseableSubscriber implements FusedQueueSubscription, FlowableObserver {
    public final BasicFuseableSubscriber actual;
    public boolean done;
    /**
     * Set only when the upstream subscription is itself a FusedQueueSubscription.
     */
    public FusedQueueSubscription queueSubscription;
    public UpstreamSubscription upstream;

    public BasicFuseableSubscriber(BasicFuseableSubscriber basicFuseableObserver) {
        this.actual = basicFuseableObserver;
    }

    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }

    @Override
    public final void clear() {
        this.queueSubscription.clear();
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    @Override
    public final boolean offer(Object value) {
        // Values only arrive through the upstream, so offer always throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion() {
        // Returning 0 grants no fusion mode unless a subclass overrides this.
        return 0;
    }

    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.actual.onComplete();
    }

    @Override
    public void onError(Throwable error) {
        if (this.done) {
            // An error after a terminal signal is not sent downstream again; it goes to
            // Preconditions.onErrorDropped instead.
            Preconditions.onErrorDropped(error);
        } else {
            this.done = true;
            this.actual.onError(error);
        }
    }

    @Override
    public final void onSubscribe(UpstreamSubscription subscription) {
        // If validate rejects the new subscription, nothing is stored and downstream gets no
        // onSubscribe.
        if (SubscriptionChecks.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof FusedQueueSubscription) {
                this.queueSubscription = (FusedQueueSubscription) subscription;
            }
            // Downstream receives this wrapper, so its request and cancel calls pass through the
            // methods above.
            this.actual.onSubscribe(this);
        }
    }
}
