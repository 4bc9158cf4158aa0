/*
 * Turns phone call state changes into a stream of booleans on an RxJava emitter. Each state is
 * emitted, with true only for the off-hook state. On the first off-hook state the listener
 * unregisters itself from the TelephonyManager and completes, so the stream ends with true.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import io.reactivex.rxjava3.core.ObservableEmitter;

public final class CallStateListener extends PhoneStateListener {
    public final ObservableEmitter<Boolean> $emitter;
    public final TelephonyManager $telephony;

    public CallStateListener(ObservableEmitter<Boolean> emitter, TelephonyManager telephonyManager) {
        super();
        this.$emitter = emitter;
        this.$telephony = telephonyManager;
    }

    @Override // android.telephony.PhoneStateListener
    public final void onCallStateChanged(int state, String phoneNumber) {
        boolean offHook;
        // 2 is TelephonyManager.CALL_STATE_OFFHOOK
        if (state == 2) {
            offHook = true;
        } else {
            offHook = false;
        }
        Boolean valueOf = Boolean.valueOf(offHook);
        ObservableEmitter<Boolean> emitter = this.$emitter;
        emitter.onNext(valueOf);
        if (offHook) {
            // Listening with 0 stops further callbacks before onComplete, so no state arrives
            // after the stream has ended.
            this.$telephony.listen(this, 0);
            emitter.onComplete();
        }
    }
}
