/*
 * Runs work on an Android Handler. schedule posts each task as a delayed Message tagged with this
 * worker, and dispose removes every message carrying that tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends SchedulerWorker {

    public final Handler handler;
    public volatile  boolean disposed;

    public HandlerScheduler(Handler handler){
        this.handler=handler;

    }

    @Override
    public final void dispose() {
        this.disposed = true;

        this.handler.removeCallbacksAndMessages( this);
    }
    @Override
    public final DisposableTask schedule(WorkTask task, long delay, TimeUnit timeUnit) {

        EmptyDisposableTask obj = EmptyDisposableTask.INSTANCE;
        if (timeUnit != null) {
            if (this.disposed) {
                return obj;
            }


            ScheduledHandlerRunnable scheduled = new ScheduledHandlerRunnable(this.handler, task);

            Message message = Message.obtain(this.handler, scheduled);
            // This tag lets dispose clear every pending message of this worker with one
            // removeCallbacksAndMessages call.
            message.obj = this;

            this.handler.sendMessageDelayed(message, timeUnit.toMillis( delay));
            // dispose may run between the first check and the post, so the task is removed again
            // here and the empty task is returned.
            if (this.disposed) {
                this.handler.removeCallbacks(scheduled);
                return obj;
            }
            return scheduled;
        }
        Logger.throwNullPointer("unit == null");
        return null;
    }
}
