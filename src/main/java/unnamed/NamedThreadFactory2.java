/*
 * Thread factory that gives every new thread the one name and daemon flag passed to its
 * constructor; no counter is added, so all its threads share the name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory2(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, threadName);
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        result.setDaemon(daemon);
        return result;
    }
}
