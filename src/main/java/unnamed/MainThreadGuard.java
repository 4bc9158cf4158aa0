/*
 * Asserts that the caller is on Android's main thread, caching that thread in
 * ThreadChecks.mainThread on first use.
 */
package unnamed;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadGuard {
    public final HashSet listeners = new HashSet<>();

    public final void assertMainThread() {
        // A concurrent first call can only store the same main-looper thread again.
        if (ThreadChecks.mainThread == null) {
            Object j = Looper
                    .getMainLooper()
                    .getThread();
            ThreadChecks.mainThread = (Thread) j;
        }
        if (Thread.currentThread() == ThreadChecks.mainThread) {
            Iterator it = listeners.iterator();
            // Any registered entry cannot be handled here and fails.
            if (it.hasNext()) {
                throw LoopHelpers.unexpectedElement(it);
            }
            return;
        }
        String str = "Must be called on the Main thread.";
        // Any thread other than the main one ends up in throwIllegalStateMessage with this text.
        RequireUtil.throwIllegalStateMessage(str);
    }
}
