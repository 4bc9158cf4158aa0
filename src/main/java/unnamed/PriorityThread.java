/*
 * Runs its target on a thread named "fonts-androidx" that lowers its own priority to background
 * before the target starts.
 */
package unnamed;

import android.os.Process;

/**
 * Priority thread to request font.
 */
public final class PriorityThread extends Thread {
    public final int mThreadPriority;

    public PriorityThread(Runnable target) {
        super(target, "fonts-androidx");
        mThreadPriority = Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public final void run() {
        // Setting the priority inside run makes it apply to this thread and not to the caller that
        // created it.
        Process.setThreadPriority(mThreadPriority);
        super.run();
    }
}
