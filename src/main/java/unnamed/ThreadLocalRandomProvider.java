/*
 * A RandomProvider that returns the calling thread's ThreadLocalRandom, so each thread draws from
 * its own generator instead of sharing one Random.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomProvider {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        // getClass fails with a NullPointerException if the instance is null.
        threadLocalRandomCurrent.getClass();
        return threadLocalRandomCurrent;
    }
}
