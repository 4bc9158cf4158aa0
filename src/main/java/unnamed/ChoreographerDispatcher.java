/*
 * A coroutine dispatcher that queues Runnables in taskQueue under lock and has them run through a
 * Handler and a Choreographer frame callback. The override g appends a task and, only when no
 * drain is scheduled, posts frameCallback to the handler and, if no frame callback is pending, to
 * the choreographer as well. drainTasks then empties the queue. It runs each task outside the lock
 * and clears scheduled only once it finds the queue empty while holding the lock.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

public final class ChoreographerDispatcher extends kotlinx.coroutines.a {
    public final Choreographer choreographer;
    public final Handler handler;
    /**
     * Guards taskQueue, scheduled and frameScheduled in the shown code.
     */
    public final Object lock;
    public final TaskQueue taskQueue;
    /**
     * True from the first enqueue until drainTasks sees an empty queue, so dispatches in between
     * only append and post nothing.
     */
    public boolean scheduled;
    /**
     * Set once a choreographer frame callback is posted, so g never posts a second one while this
     * stays true.
     */
    public boolean frameScheduled;
    public ArrayList frameCallbacks;
    public ArrayList readyCallbacks;
    public final FrameCallbackTask frameCallback;
    public final FrameClock vsyncCallback;
    public static final ObjectProvider instanceHolder;
    public static final CounterState zeroState;

    static {
        DispatcherInitializer initializer = DispatcherInitializer.INSTANCE;
        instanceHolder = new ObjectProvider(initializer);
        zeroState = new CounterState(0);
    }

    public ChoreographerDispatcher(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.taskQueue = new TaskQueue();
        this.frameCallbacks = new ArrayList();
        this.readyCallbacks = new ArrayList();
        this.frameCallback = new FrameCallbackTask(this);
        this.vsyncCallback = new FrameClock(choreographer, this);
    }

    // Runs queued tasks until the queue is found empty, then clears the scheduled flag.
    public static final void drainTasks(ChoreographerDispatcher dispatcher) {
        boolean hasMore;
        do {
            Runnable runnable;
            synchronized (dispatcher.lock) {
                TaskQueue queue = dispatcher.taskQueue;
                runnable = (Runnable) (queue.isEmpty() ? null : queue.removeFirst());
            }
            // Each task runs without holding the lock, so other threads can keep enqueuing while
            // it executes.
            while (runnable != null) {
                runnable.run();
                synchronized (dispatcher.lock) {
                    TaskQueue queue = dispatcher.taskQueue;
                    runnable = (Runnable) (queue.isEmpty() ? null : queue.removeFirst());
                }
            }
            // The emptiness check and the clearing of scheduled form one locked step. A task added
            // after the inner loop is either seen here, which repeats the drain, or arrives after
            // scheduled is false and makes g post again.
            synchronized (dispatcher.lock) {
                if (dispatcher.taskQueue.isEmpty()) {
                    hasMore = false;
                    dispatcher.scheduled = false;
                } else {
                    hasMore = true;
                }
            }
        } while (hasMore);
    }

    @Override
    public final void g(DispatchContext context, Runnable block) {
        synchronized (this.lock) {
            this.taskQueue.addLast(block);
            if (!this.scheduled) {
                this.scheduled = true;
                this.handler.post(this.frameCallback);
                if (!this.frameScheduled) {
                    this.frameScheduled = true;
                    this.choreographer.postFrameCallback(this.frameCallback);
                }
            }
        }
    }
}
