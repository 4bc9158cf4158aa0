/*
 * Adapts the platform back-invoked callback to one of three targets, chosen by an integer kind
 * fixed at construction.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;

    public final Object target;

    public final void onBackInvoked() {
        // Kinds 0 and 1 cast the target to fixed types, and every other kind runs it as a
        // Runnable.
        switch (this.kind) {
            case 0:
                ((vd)this.target).C();
                return;
            case 1:
                ((e22)this.target).a();
                return;
            default:
                ((Runnable)this.target).run();
                return;
        }
    }

    public BackCallbackAdapter(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
