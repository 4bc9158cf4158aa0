/*
 * Subscribes one inner Observable2 at a time, in the order the items arrive, forwarding to a
 * DownstreamSubscriber. Items go into a two-slot single-producer queue. drain() is guarded by the
 * wip counter so only one thread runs the loop, and the active flag stops polling while an inner
 * source is still running. Errors from any path collect in a shared AtomicReference. The first one
 * that is collected ends the stream through ExceptionHelper.terminate.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.exceptions.MissingBackpressureException;

public final class ConcatMapSubscriber extends AbstractSubscriber {
  public final DownstreamSubscriber downstream;
  public final IdentityMapper mapper;
  public final SubscriptionList activeInner;
  public final AbstractQueue queue;
  public final AtomicReference error;
  public final AtomicInteger wip;
  public final CompositeSubscription subscriptions;
  public volatile boolean active;
  public volatile boolean done;

  public ConcatMapSubscriber(DownstreamSubscriber downstream) {
    this.downstream = downstream;
    this.mapper = IdentityMapper.INSTANCE;
    this.subscriptions = new CompositeSubscription();
    this.wip = new AtomicInteger();
    this.error = new AtomicReference();
    // A capacity of 2 matches the initial request(2L). After that, each consumed item triggers
    // request(1L), so a correct upstream never overfills the queue.
    this.queue = UnsafeSupport.isUnsafeAvailable() ? new SpscArrayQueue(2) : new SpscAtomicArrayQueue(2);
    this.activeInner = new SubscriptionList(1);
    // The initial demand is issued in the constructor, before any item can arrive.
    request(2L);
  }

  @Override
  public final void onNext(Object obj) {
    // The queue cannot store null, so null items are wrapped in NULL_SENTINEL and unwrapped in
    // drain().
    if (obj == null) {
      obj = Utils.NULL_SENTINEL;
    }
    if (this.queue.offer(obj)) {
      drain();
      return;
    }
    // A full queue means upstream sent more than was requested. The subscriber stops upstream and
    // fails with MissingBackpressureException.
    unsubscribe();
    onError(new MissingBackpressureException());
  }

  @Override
  public final void onCompleted() {
    this.done = true;
    drain();
  }

  public final void drain() {
    // Only the call that raises wip from 0 runs the loop. Other callers just increment wip, and
    // that increment forces the running loop to go round again instead of exiting.
    if (this.wip.getAndIncrement() != 0) {
      return;
    }
    while (!this.downstream.parent.cancelled) {
      // While an inner source is active nothing is polled. The inner subscriber is expected to
      // clear active and call drain() again.
      if (!this.active) {
        boolean isDone = this.done;
        Object poll = this.queue.poll();
        int empty = poll == null ? 1 : 0;
        // Terminates only when upstream is done and the queue is empty. A null from terminate
        // means completion, TERMINATED means the error was already handled elsewhere, and any
        // other Throwable is delivered.
        if (isDone && empty != 0) {
          Throwable terminate = ExceptionHelper.terminate(this.error);
          if (terminate == null) {
            this.downstream.onCompleted();
            return;
          } else if (terminate == ExceptionHelper.TERMINATED) {
            return;
          } else {
            this.downstream.onError(terminate);
            return;
          }
        } else if (empty == 0) {
          Observable2 observable2 = null;
          try {
            IdentityMapper identityMapper = this.mapper;
            Object unwrapNull = Utils.unwrapNull(poll);
            // The identity mapper leaves the item unchanged, and getClass() requires the mapper to
            // be non-null. A non-Observable2 item throws ClassCastException, which the catch turns
            // into an error.
            identityMapper.getClass();
            observable2 = (Observable2) unwrapNull;
          } catch (Throwable th) {
            Objects2.throwIfFatal(th);
            handleError(th);
            return;
          }
          if (observable2 == null) {
            handleError(new NullPointerException("The source returned by the mapper was null"));
            return;
          } else if (observable2 != CloseableConsumer.cachedConsumer) {
            // A ScalarSubscription is not subscribed to. Its value is handed straight to a
            // ListenerRegistry2 registered in subscriptions, and active is set so polling waits
            // for it.
            if (observable2 instanceof ScalarSubscription) {
              this.active = true;
              this.subscriptions.add(new ListenerRegistry2(3, ((ScalarSubscription) observable2).value, this));
            } else {
              // The inner subscriber is placed in the single-slot activeInner list before
              // subscribing. If that list has already been cancelled, the drain stops.
              SubscriberAdapter inner = new SubscriberAdapter(this);
              this.activeInner.add(inner);
              if (inner.parent.cancelled) {
                return;
              }
              this.active = true;
              observable2.subscribe(inner);
            }
            // One more item is requested for each item taken from the queue, so the queue stays
            // within its two slots.
            request(1L);
          } else {
            // an empty source is skipped and the next item is polled at once
            request(1L);
            continue;
          }
        }
      }
      // The loop exits only when every signal counted in wip has been handled. If new signals came
      // in during this pass, it loops again.
      if (this.wip.decrementAndGet() == 0) {
        return;
      }
    }
  }

  /**
   * Errors from inside drain() stop upstream first. If the error is recorded, the combined
   * terminal error goes downstream unless it was already consumed. If it is not recorded, the
   * error goes to RxPlugins.
   */
  public final void handleError(Throwable th) {
    unsubscribe();
    AtomicReference atomicReference = this.error;
    boolean added = ExceptionHelper.addThrowable(atomicReference, th);
    if (added) {
      Throwable terminate = ExceptionHelper.terminate(atomicReference);
      if (terminate == ExceptionHelper.TERMINATED) {
        return;
      }
      this.downstream.onError(terminate);
      return;
    }
    RxPlugins.onError(th);
  }

  @Override
  public final void onError(Throwable th) {
    // An upstream error marks done, delivers the collected error unless already delivered, and
    // cancels any active inner subscription. An error that cannot be recorded goes to
    // RxPlugins.onError.
    if (ExceptionHelper.addThrowable(this.error, th)) {
      this.done = true;
      Throwable terminate = ExceptionHelper.terminate(this.error);
      if (terminate != ExceptionHelper.TERMINATED) {
        this.downstream.onError(terminate);
      }
      this.activeInner.unsubscribe();
      return;
    }
    RxPlugins.onError(th);
  }
}
