package com.cyvalor.puzzlealarmclock.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

/**
 * The calls to the app's own server: the full-version check and the remote settings (whether
 * AdMob and Kiip are on). The server is not known here, so nothing is asked: the full version
 * stays as it is stored (unpaid unless a purchase or the key app set it) and the stored settings
 * are kept.
 */
public class ApiHelper {

    /** The user's account name, given to Kiip as the e-mail. */
    public static String getUserAccount(Context context) {
        return ConnectionHelper.getUserId(context);
    }

    /** Keeps the stored PREFS_SERVER_* settings: there is no server to fetch newer ones from. */
    public static void getNewConfig(Activity activity) {
    }

    /** Checks the full version with the server; without one it answers unpaid and stores nothing. */
    public static class VerifyTask extends AsyncTask<Void, Void, Boolean> {
        private final Activity activity;

        public VerifyTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return false;
        }
    }
}
