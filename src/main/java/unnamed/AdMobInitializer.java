/*
 * Starts the Google Mobile Ads SDK for a stored Context when Initializer asks, and reports the
 * AD_MOB priority. An atomic flag makes initialize() run the SDK call at most once per instance
 * unless that call fails.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdMobInitializer implements Initializer {

    public final AtomicBoolean initialized;

    public final Context context;

    public AdMobInitializer(Context context) {
        this.context = context;
        this.initialized = new AtomicBoolean(false);
    }

    @Override
    public final Priority getPriority() {
        return Priority.AD_MOB;
    }

    @Override
    public final void initialize() {
        AtomicBoolean atomicBoolean = this.initialized;
        // Only the caller that flips the flag from false to true calls the SDK. A concurrent
        // caller that loses the compareAndSet returns at once without waiting for the SDK call to
        // finish.
        if (atomicBoolean.compareAndSet(false, true)) {
            try {
                MobileAds.initialize(this.context);
            } catch (Exception e) {
                // Resetting the flag after an exception lets a later initialize() call try again.
                atomicBoolean.set(false);
            }
        }
    }
}
