package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * A scheduler based on a {@link Handler}.
 */
public final class HandlerScheduler2 extends Scheduler2 {

    public final Handler handler;

    /**
     * Constructor for a handler-based scheduler.
     *
     * @param handler The handler that runs the tasks.
     */
    public HandlerScheduler2(Handler handler) {
        this.handler = handler;
    }

    /**
     * Creates a worker.
     *
     * @return A handler worker.
     */
    @Override
    public SchedulerWorker createWorker() {
        // Every worker wraps the same handler.
        return new HandlerScheduler(this.handler);
    }

    /**
     * Schedules the runnable with the specified amount of time.
     *
     * @param runnable The task.
     * @param delay The amount of delay time.
     * @param unit The time unit.
     */
    @Override
    public Cancellable schedule(Runnable runnable, long delay, TimeUnit unit) {
        ScheduledRunnable task = null;

        // A null unit is reported through Logger, and nothing is scheduled; null is returned.
        if(unit == null) {
            Logger.reportNull("unit == null");

            return task;
        }

        final Handler handler = this.handler;

        task = new ScheduledRunnable(handler, runnable);

        // The task runs on the handler's thread after delay converted to milliseconds. Android
        // sends a negative delay with no wait.
        handler.sendMessageDelayed(Message.obtain(handler, task), unit.toMillis(delay));

        return task;
    }
}
