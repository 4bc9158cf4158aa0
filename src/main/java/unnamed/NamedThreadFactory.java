/*
 * A thread factory whose threads all get exactly the configured name, with no counter appended,
 * plus the configured daemon flag.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(String str, boolean z) {
        this.namePrefix = str;
        this.daemon = z;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte[] bArr = Util.a;
        Thread thread = new Thread(runnable, this.namePrefix);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
