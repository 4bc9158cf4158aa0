/*
 * Gives onStart, onStop and onDestroy empty bodies, so these calls do nothing.
 */
package unnamed;

public final class NoOpCallbacks implements ScreenCallbacks {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

}
