/*
 * Wraps an Action as a Runnable for a Handler and lets a holder cancel it: unsubscribe sets a flag
 * and removes any queued post of this runnable. A throwable from the action is wrapped in an
 * IllegalStateException and handed to the current thread's uncaught-exception handler, so it is
 * not swallowed.
 */
package unnamed;

import android.os.Handler;

import rx.exceptions.OnErrorNotImplementedException;

public final class CancellableRunnable implements Runnable, Disposable {
    public final Action action;
    public final Handler handler;
    /**
     * Volatile so that a flag set by unsubscribe on one thread is seen by isUnsubscribed on
     * another.
     */
    public volatile boolean unsubscribed;

    public CancellableRunnable(Action action, Handler handler) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final boolean isUnsubscribed() {
        return this.unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        this.unsubscribed = true;
        this.handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        try {
            this.action.run();
        } catch (Throwable throwable) {
            IllegalStateException exception;
            // A missing onError handler gets its own message, so the report tells it apart from
            // other failures.
            if (throwable instanceof OnErrorNotImplementedException) {
                exception = new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", throwable);
            } else {
                exception = new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", throwable);
            }
            SchedulerPlugins.instance.getErrorHandler().getClass();
            Thread currentThread = Thread.currentThread();
            currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
        }
    }
}
