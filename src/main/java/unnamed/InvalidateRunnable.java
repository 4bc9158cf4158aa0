/*
 * Runnable that calls invalidateMenu on the owner when kind is 0, and for any other kind passes
 * the owner to iz.f.
 */
package unnamed;

public final class InvalidateRunnable implements Runnable {
    public final int kind;
    public final iz menuOwner;

    public InvalidateRunnable(iz activity, int i) {
        kind = i;
        menuOwner = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                menuOwner.invalidateMenu();
                return;
            default:
                iz.f(menuOwner);
                return;
        }
    }
}
