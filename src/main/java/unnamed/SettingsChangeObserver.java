/*
 * One ContentObserver class serves two owners, chosen by kind. Kind 0 refreshes a HapticHelper's
 * enabled flag from the system haptic setting, and kind 1 pushes a signal into an EventChannel.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class SettingsChangeObserver extends ContentObserver {

    public final int kind;

    public final Object owner;

    @Override
    public void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0: {
                HapticHelper helper = (HapticHelper) this.owner;
                // Only the exact value 1 counts as enabled; a missing setting reads as the default
                // 0.
                helper.enabled = Settings.System.getInt(helper.context.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
                return;
            }
            default:
                super.onChange(selfChange);
        }
    }

    public SettingsChangeObserver(HapticHelper hapticHelper) {
        super(null);
        this.kind = 0;
        this.owner = hapticHelper;
    }

    public SettingsChangeObserver(EventChannel listener, Handler handle) {
        super(handle);
        this.kind = 1;
        this.owner = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 1: {
                ((EventChannel) this.owner).offer(Signal.INSTANCE);
                return;
            }
            default:
                // For kind 0 this base call forwards to the single-argument onChange, which is
                // where the haptic refresh happens.
                super.onChange(selfChange, uri);
        }
    }
}
