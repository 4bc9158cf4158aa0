/*
 * ThreadFactory that names each thread it creates from a prefix chosen at construction plus a
 * running count.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
    public final AtomicInteger mThreadCount;
    public final boolean useTaskPrefix;

    public WorkThreadFactory(boolean useTaskPrefix) {
        // The counter belongs to this factory instance and starts at 0, so the first thread gets
        // number 1.
        this.mThreadCount = new AtomicInteger(0);
        this.useTaskPrefix = useTaskPrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // A null runnable throws NullPointerException before a number is taken.
        runnable.getClass();
        // With useTaskPrefix the names run WM.task-1, WM.task-2 and on; otherwise androidx.work-1,
        // androidx.work-2 and on. incrementAndGet keeps the numbers unique across concurrent
        // calls.
        String baseName = this.useTaskPrefix ? "WM.task-" : "androidx.work-";
        return new Thread(runnable, StringBuilderFactory.create(baseName).append(this.mThreadCount.incrementAndGet()).toString());
    }
}
