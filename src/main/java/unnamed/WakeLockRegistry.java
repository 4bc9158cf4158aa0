package unnamed;

import android.os.PowerManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The wake locks AlarmReceiver holds while an alarm broadcast is handled, each under its own id, so
 * that whichever path finishes the broadcast releases it by the id alone.
 */
public final class WakeLockRegistry {
    public static final ConcurrentHashMap<Integer, PowerManager.WakeLock> locks = new ConcurrentHashMap<>();
    public static final AtomicInteger nextId = new AtomicInteger();

    private WakeLockRegistry() {
    }

    /**
     * Releases the lock held under the id, if it is still held; -1 (no lock taken) does nothing.
     */
    public static void release(int id) {
        PowerManager.WakeLock lock = locks.remove(id);
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
