/*
 * Wraps a source Emitter in a FlagSubscription carrying the stored flag and value, passes it to
 * the emitter's onSubscribe, and returns that same subscription.
 */
package unnamed;

public final class FlagValueMapper implements Transformer {
    public final boolean flag;
    public final Object value;

    public FlagValueMapper(boolean default_, Object default_value) {
        this.flag = default_;
        this.value = default_value;
    }

    @Override
    public final Object transform(Object source) {
        Emitter publisher = (Emitter) source;
        FlagSubscription subscription = new FlagSubscription(publisher, flag, value);
        publisher.onSubscribe(subscription);
        return subscription;
    }
}
