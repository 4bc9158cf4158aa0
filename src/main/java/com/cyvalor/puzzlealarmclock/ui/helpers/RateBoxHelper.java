/*
 * Shows a rating prompt once a week has passed since the stored time_installed value, with default
 * shared preferences as its only state. showIfPossible checks eligibility, builds a three-button
 * dialog and returns whether it tried to show it. Rate and Cancel turn the prompt off for good
 * through is_rate_to_be_shown, while Later writes the current time to time_installed, which pushes
 * eligibility out another seven days.
 */
package com.cyvalor.puzzlealarmclock.ui.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.cyvalor.puzzlealarmclock.R;

import java.util.Calendar;

public class RateBoxHelper {
    public static boolean showIfPossible(final Context context) {
        //Create preferences
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        //Check if is possible to show box
        if (IsPossibleToShow(context, prefs)) {

            //Build builder
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.rate_rate)
                    .setMessage(R.string.rate_text)
                    .setPositiveButton(R.string.rate_rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                // Opens the store page through the market scheme; if no activity
                                // can handle it, startActivity throws and a toast is shown
                                // instead, yet the prompt is still switched off below.
                                rateIntent.setData(Uri.parse("market://details?id=com.cyvalor.puzzlealarmclock"));
                                context.startActivity(rateIntent);

                            } catch (Exception e) {
                                Toast.makeText(context, context.getString(R.string.could_not_open_google_play), Toast.LENGTH_SHORT).show();
                            }
                            prefs.edit().putBoolean("is_rate_to_be_shown", false).commit();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("is_rate_to_be_shown", false).commit();
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(R.string.common_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Resetting time_installed to now means the prompt next qualifies
                            // seven days after this tap.
                            prefs.edit().putLong("time_installed", Calendar.getInstance().getTimeInMillis()).commit();
                            dialog.dismiss();
                        }
                    });

            //Try to show dialog
            try {
                // A failure to show the dialog is swallowed, and the method still returns true.
                builder.create().show();
            } catch (Exception ex) {

            }

            return true;
        }
        return false;
    }

    private static boolean IsPossibleToShow(Context context, SharedPreferences prefs) {
        //Get installation time
        Calendar time = Calendar.getInstance();
        // With no stored value the time starts at 0, the epoch, so the week has long passed and
        // only the flag decides.
        time.setTimeInMillis(prefs.getLong("time_installed", 0));

        //Add week
        time.add(Calendar.DAY_OF_YEAR, 7);

        //Check
        return prefs.getBoolean("is_rate_to_be_shown", true)
                && time.before(Calendar.getInstance());
    }
}
