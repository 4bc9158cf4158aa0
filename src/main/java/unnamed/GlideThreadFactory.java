/*
 * Creates threads named from a prefix and a shared counter. Each thread runs the given runnable
 * inside a FutureListener built with code 4 and this factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
  public final AtomicInteger threadCount = new AtomicInteger();
  public final ThreadOwner owner;
  public final String threadName;
  public final EdgeTreatment2 priority;
  public final boolean daemon;

  public GlideThreadFactory(ThreadOwner owner, String threadNamePrefix, boolean daemon) {
    this.owner = owner;
    this.threadName = threadNamePrefix;
    this.priority = EdgeTreatment2.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(final Runnable runnable) {
    FutureListener wrapped =
        new FutureListener(4, this, runnable, false);

    owner.getClass();

    Thread result = new ThreadWrapper(wrapped);
    // getAndIncrement gives each thread a distinct number starting at 0, so a prefix of disk
    // yields glide-disk-thread-0, then glide-disk-thread-1.
    result.setName("glide-" + threadName + "-thread-" + threadCount.getAndIncrement());
    return result;
  }
}
