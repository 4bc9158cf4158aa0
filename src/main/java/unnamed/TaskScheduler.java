/*
 * Defines a scheduler contract for tasks keyed by TaskKey and grouped by TaskSession. It covers
 * creating, merging, cancelling, retrying and restoring requests, status queries, and session
 * cleanup. Subclasses must implement every abstract method. The lifecycle hooks default to empty
 * bodies and getDefaultTag defaults to a shared value, so overriding those is optional.
 */
package unnamed;

import java.util.Set;

public abstract class TaskScheduler {
    public abstract void cancelTask(TaskKey key);

    public abstract TaskRequest createRequest(TaskSession session, TaskPayload payload, Function2 content);

    public abstract void dispatchEvent(TaskSession session, Function2 content);

    public abstract long getDelayMillis();

    public abstract RetryPolicy getRetryPolicy();

    public abstract CoroutineContextChain getLogger();

    public abstract boolean isCompleted();

    public abstract boolean isPaused();

    public abstract boolean isRunning();

    public abstract void retryTask(TaskKey key);

    public abstract void releaseResources(TaskSession session);

    public abstract void updateTaskState(TaskKey key, TaskResult result, NodeApplier applier);

    public abstract TaskResult findTaskResult(TaskKey key);

    public abstract TaskRequest mergeRequest(TaskSession session, TaskPayload payload, TaskRequest request);

    public abstract void restoreTasks(Set tasks);

    public abstract void registerListener(Request session);

    public abstract void flushPending(TaskSession session);

    public abstract TaskAction resolveAction(ActionSource source);

    public abstract void cleanup(TaskSession session);

    public abstract boolean isActive();

    /**
     * Empty by default; a subclass overrides only the hooks it needs.
     */
    public void onBindState(Composer composer) {
    }

    public void onPause() {
    }

    public void onSessionChanged(Composer2 composer) {
    }

    public void onStop() {
    }

    public androidx.compose.runtime.internal.a getDefaultTag() {
        // Returns the shared empty tag unless a subclass overrides this method.
        return SchedulerDefaults.EMPTY_TAG;
    }
}
