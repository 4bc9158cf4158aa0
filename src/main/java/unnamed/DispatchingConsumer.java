/*
 * Subscribes each incoming SourceStream to a new SourceObserver built with the shared scheduler,
 * then adds that observer to the subscriber. The kind only selects the flag handed to the
 * observer.
 */
package unnamed;

public final class DispatchingConsumer implements Consumer {

    public final int kind;
    public final Observable2 subscriber;
    public final Mapper scheduler;

    public DispatchingConsumer(Observable2 subscriber, Mapper scheduler, int kind) {
        this.kind = kind;
        this.subscriber = subscriber;
        this.scheduler = scheduler;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                {
                    SourceStream source = (SourceStream)value;
                    SourceObserver observer = new SourceObserver(source, scheduler, 0);
                    source.subscribe(observer);
                    subscriber.addObserver(observer);
                    break;
                }
            // Any kind other than 0 lands here and passes flag 1. A value that is not a
            // SourceStream fails the cast with ClassCastException.
            default:
                {
                    SourceStream source = (SourceStream)value;
                    SourceObserver observer = new SourceObserver(source, scheduler, 1);
                    source.subscribe(observer);
                    subscriber.addObserver(observer);
                    break;
                }
        }
    }
}
