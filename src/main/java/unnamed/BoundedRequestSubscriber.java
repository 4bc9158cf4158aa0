/*
 * Forwards each item while the downstream is not done, then takes one unit off the counter held in
 * this object.
 */
package unnamed;

public final class BoundedRequestSubscriber extends BaseSubscriber {
    public BoundedRequestSubscriber(Subscriber subscriber) {
        super(subscriber);
    }

    @Override
    public final void onNext(Object t) {
        if (!this.downstream.state.done) {
            this.downstream.onNext(t);
            long j;
            do {
                j = this.get();
                // In this CAS loop, 3 becomes 2 and 0 stays 0, so the counter never goes negative.
                if (j == 0) {
                    return;
                }
            } while (!this.compareAndSet(j, j - 1));
        }
    }
}
