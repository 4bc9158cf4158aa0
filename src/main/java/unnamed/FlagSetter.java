/*
 * Runnable that sets the shared AtomicBoolean to true when run. Both mode branches do the same
 * thing, so mode never changes the outcome.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagSetter implements Runnable {
    public final int mode;
    public final AtomicBoolean flag;

    public FlagSetter(AtomicBoolean atomicBoolean, int i) {
        this.mode = i;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                flag.set(true);
                return;
            default:
                flag.set(true);
                return;
        }
    }
}
