// Stand-in for Batch's SDK (com.batch.android.Batch), which Maven Central doesn't serve: the
// activity life-cycle calls and the unlock listener the home screen sets. No offer is ever redeemed.
package com.batch.android;

import android.app.Activity;

public final class Batch {

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static final class Unlock {
        private static BatchUnlockListener listener;

        public static void setUnlockListener(BatchUnlockListener unlockListener) {
            listener = unlockListener;
        }
    }
}
