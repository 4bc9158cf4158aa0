/*
 * Runs one of two subscription strategies chosen by kind. Kind 0 runs source as a task
 * synchronously and signals completion or error unless the observer disposed the guard first. Any
 * other kind hands the observer, wrapped in an EmitterAdapter, to source as a SourceFunction.
 */
package unnamed;

public final class SourceSubscription extends FlowBuilders {
  public final int kind;

  public final Object source;

  public SourceSubscription(Object source, int kind) {
    super();
    this.kind = kind;
    this.source = source;
  }

  @Override public final void subscribeActual(SubscriberSink observer) {
    switch (kind) {
      case 0:
        CancellableGuard d = new CancellableGuard(NoOpActions.EMPTY);
        // The guard reaches the observer before the task runs, so the observer can dispose during
        // the call.
        observer.onSubscribe(d);

        try {
          ((CallableTask) source).call();
        } catch (Throwable ex) {
          ErrorChecks.propagate(ex);

          if (!d.isDisposed()) {
            observer.onError(ex);
          } else {
            // An error raised after disposal cannot go to the observer, so it is reported as
            // undeliverable instead.
            BaseSingleton.reportUndeliverable(ex);
          }
          return;
        }

        if (!d.isDisposed()) {
          observer.onComplete();
        }
        return;
      default:
        ((SourceFunction) source).subscribe(new EmitterAdapter(observer));
    }
  }
}
