/*
 * On each broadcast, stores in the "is_phone_call_active" preference whether a call is ringing or
 * in progress. The value is read fresh from TelephonyManager's current call state, not from the
 * intent's extras.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PAC", "PhoneCallReceiver");
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        TelephonyManager t = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than CALL_STATE_IDLE, that is ringing or off-hook, counts as active;
        // commit writes the value before onReceive returns.
        prefs.edit()
                .putBoolean(
                        "is_phone_call_active",
                        t.getCallState() != TelephonyManager.CALL_STATE_IDLE)
                .commit();
    }
}
