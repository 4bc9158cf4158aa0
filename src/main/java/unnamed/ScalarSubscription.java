/*
 * Hands one stored value to one subscriber on the first positive request, then completes, stopping
 * early once the subscriber has unsubscribed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScalarSubscription
        extends AtomicBoolean
        implements RequestProducer {

    public final ValueSubscriber subscriber;

    public final Object value;

    @Override
    public final void request(long n) {
        if (n < 0L) {
            RequireUtil.throwIllegalArgument("n >= 0 required");
            return;
        }
        // compareAndSet lets only one request emit, even across threads; a request of 0 leaves it
        // ready.
        if (n != 0L && compareAndSet(false, true)) {
            ValueSubscriber subscriber = this.subscriber;
            if (subscriber.subscriptions.unsubscribed) {
                return;
            }

            Object value = this.value;
            try {
                subscriber.onNext(value);
            } catch (Throwable e) {
                Objects2.reportError(e, subscriber, value);
                return;
            }

            // onNext may unsubscribe, so this is checked again; a throwing onNext goes to
            // reportError and skips completion.
            if (subscriber.subscriptions.unsubscribed) {
                return;
            }

            subscriber.onCompleted();
        }
    }

    public ScalarSubscription(ValueSubscriber child, Object value) {
        this.subscriber = child;
        this.value = value;
    }
}
