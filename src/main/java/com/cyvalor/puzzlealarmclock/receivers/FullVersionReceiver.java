/*
 * On the FULL_VERSION_INTENT broadcast, checks that the package "com.cyvalor.puzzlealarmclock" is
 * installed and, if so, sets the "var_is_f" and "is_google_key" preferences to true. A missing
 * package throws NameNotFoundException before either flag is written. Broadcasts with any other
 * action do nothing.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

public class FullVersionReceiver extends BroadcastReceiver {
    public static final String FULL_VERSION_INTENT = "com.cyvalor.puzzlealarmclock.intent.FULL_VERSION";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("PAC", "FullVersionReceiver");
        if (intent.getAction().equals(FULL_VERSION_INTENT)) {
            try {
                PackageManager man = context.getPackageManager();
                // The returned info is never read; the call serves only as an existence check,
                // through the exception it throws.
                man.getPackageInfo("com.cyvalor.puzzlealarmclock",
                        0);

                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // Two separate synchronous commits; both keys end up true when the lookup
                // succeeds.
                prefs.edit().putBoolean("var_is_f", true).commit();
                prefs.edit().putBoolean("is_google_key", true).commit();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
