/*
 * Packs one of four deferred actions into a single Runnable. kind picks the action, and run
 * reinterprets target, argument and payload for that kind through casts. The two typed
 * constructors fix kinds 1 and 2, while kind 0 and the intent case use the general constructor,
 * whose parameter order differs from the field order.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int argument;
    public final Object payload;

    /**
     * The objects passed here must match the casts in run for the chosen kind, or run throws
     * ClassCastException.
     */
    public DispatchRunnable(Object payload, int argument, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(BottomSheetBehavior target, View payload, int argument) {
        this(payload, argument, 1, target);
    }

    public DispatchRunnable(int argument, NavigationHost target, Bundle payload) {
        this(payload, argument, 2, target);
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 expects a TextView payload, a Typeface target and the style in argument.
            case 0:
                TextView textView = (TextView) this.payload;
                Typeface font = (Typeface) this.target;
                int style = this.argument;
                textView.setTypeface(font, style);
                return;
            case 1:
                ((BottomSheetBehavior) target).F((View) payload, argument, false);
                return;
            case 2:
                NavigationHost host = (NavigationHost) this.target;
                int args = this.argument;
                Bundle id = (Bundle) this.payload;
                host.listener.onNavigationEvent(args, id);
                return;
            // Every kind other than 0, 1 and 2 is treated as an intent callback, with argument
            // passed on as its int.
            default:
                IntentCallback callback = (IntentCallback) this.payload;
                Intent intent = (Intent) this.target;
                int kind = this.argument;
                callback.handle(intent, kind);
                return;
        }
    }
}
