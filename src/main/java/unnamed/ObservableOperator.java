/*
 * Turns a downstream StreamObserver into the observer returned for subscribing upstream. kind
 * picks one of five wrappers, and source holds that wrapper's input. The no-argument constructor
 * picks kind 2 with EdgeTreatment2.A, the Logger constructor picks kind 4 with a
 * ManagedPageHolder, and any kind outside 0 to 3 takes the default branch.
 */
package unnamed;

public final class ObservableOperator implements OperatorSource {
    public final Object source;
    public final int kind;

    public ObservableOperator() {
        this.kind = 2;
        this.source = EdgeTreatment2.A;
    }

    public ObservableOperator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public ObservableOperator(Logger output) {
        this.kind = 4;
        this.source = new ManagedPageHolder(output, 15);

    }

    public final Object transform(Object observable) {

        switch (this.kind) {
            // Kind 0 subscribes a chained child to a fresh subject and registers that subscription
            // on the observer. It then returns a TriggerObserver holding the subject and the
            // parent chain.
            case 0:
                StreamObserver observer = (StreamObserver) observable;
                ChainedObserver parent = new ChainedObserver(observer);
                SubjectWrapper subject = SubjectWrapper.create();

                ChainedObserver child = new ChainedObserver(parent, 4);

                observer.addResource(Observable2.wrapSubject(subject).subscribeWith(child));
                TriggerObserver trigger = new TriggerObserver(this, observer, subject, parent);
                return trigger;


            case 1:
                // Kind 1 runs the stored Action immediately, during transform, before building the
                // pass-through observer.
                StreamObserver target = (StreamObserver) observable;
                ((Action) this.source).run();

                PassThroughObserver passThrough = new PassThroughObserver(target, target);

                return passThrough;

            case 2:
                // Kinds 2, 3 and the default register an object on the downstream with addResource
                // and hand it an upstream object through setUpstream.
                StreamObserver downstream = (StreamObserver) observable;
                BufferingSubscriber subscriber = new BufferingSubscriber(downstream, (EdgeTreatment2) this.source);
                downstream.addResource(subscriber);
                downstream.setUpstream((DrainTask) subscriber.drainer);
                return subscriber;
            case 3:
                StreamObserver custom = (StreamObserver) observable;
                ResourceHolder builder = new ResourceHolder();
                CompositeResource transferData = new CompositeResource(1);

                PendingStateObserver pendingState = new PendingStateObserver(this, custom, builder, transferData);
                transferData.add(pendingState);
                custom.addResource(transferData);
                custom.setUpstream(builder);
                return pendingState;

            default:
                StreamObserver defaultObserver = (StreamObserver) observable;
                ExpiringState expire = new ExpiringState(defaultObserver, (ManagedPageHolder) this.source);
                LoadingTask loading = new LoadingTask(expire, 1);
                LoadedObserver loaded = new LoadedObserver(defaultObserver, expire, loading);
                defaultObserver.addResource(loaded);
                defaultObserver.setUpstream(loading);
                return loaded;
        }

    }
}
