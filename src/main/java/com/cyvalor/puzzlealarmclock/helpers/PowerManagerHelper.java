/*
 * Keeps one process-wide screen wake lock behind a singleton, so one receiver can turn the screen
 * on and other code can turn it off later. wakeUpScreen creates the lock lazily and acquires it if
 * it is not held. realaseScreen releases the lock and drops the reference, so the next
 * wakeUpScreen builds a fresh lock.
 */
package com.cyvalor.puzzlealarmclock.helpers;

import android.content.Context;
import android.os.PowerManager;

public class PowerManagerHelper {

    private static final PowerManagerHelper INSTANCE = new PowerManagerHelper();

    /**
     * Shared by every caller of the singleton; it is null until the first wakeUpScreen and null
     * again after realaseScreen.
     */
    public PowerManager.WakeLock mWakeLock;

    private PowerManagerHelper() {
    }

    public static PowerManagerHelper getInstance() {
        return INSTANCE;
    }

    public void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Reuses the existing lock, so repeated calls work on one lock instead of creating new
        // ones.
        if (mWakeLock == null) {
            mWakeLock = pm
                    .newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                            "PAC");
        }

        try {
            // Wake locks are reference-counted by default, so this check stops a second acquire
            // that would need a second release.
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } catch (Exception e) {
        }
    }

    public void realaseScreen() {
        try {
            // If no lock was ever created, mWakeLock is null here and the resulting
            // NullPointerException is absorbed by the catch; the field ends up null either way.
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        } catch (Exception e) {
        }

        mWakeLock = null;
    }

}
