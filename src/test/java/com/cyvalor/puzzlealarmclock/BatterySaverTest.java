/*
 * Opens the main screen, turns on the first alarm row, waits until Program reports a scheduled
 * alarm, then cancels it in AlarmManager. It goes through the settings menu to the battery-saver
 * help and checks its text and image. Its reschedule button must set an alarm again and show a
 * toast, and its other button must start the system settings action.
 */
package com.cyvalor.puzzlealarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BatterySaverFragment;
import unnamed.MainFragment;
import unnamed.SettingsFragment;

/** The battery-saver help from settings: its reschedule sets every alarm again, its other button opens the phone's settings. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
    @Test
    public void rescheduleSetsTheAlarmsAgain() {
        MainFragment main = (MainFragment) ((SimpleFragmentActivity) Program.start()).getFragment();
        Program.waitFor("alarm rows", () -> main.getRecyclerView().getChildCount() > 0);
        // The is_active control on the first row turns that alarm on, which leads to it being
        // scheduled.
        main.getRecyclerView().getChildAt(0).findViewById(R.id.is_active).performClick();
        Program.waitFor("alarm scheduled", () -> Program.scheduledAlarm() != null);
        // The phone's battery saver drops the app's alarms.
        AlarmManager alarmManager = Program.app().getSystemService(AlarmManager.class);
        // Cancelling with the same PendingIntent removes the alarm from Robolectric's
        // AlarmManager, as the null check confirms.
        alarmManager.cancel(Program.scheduledAlarm().operation);
        assertNull(Program.scheduledAlarm());

        main.toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        SettingsFragment settings = (SettingsFragment) ((SimpleFragmentActivity) Program.next()).getFragment();
        // Waiting for eight rows means the settings list is filled before a row is clicked by its
        // id.
        Program.waitFor("settings rows", () -> settings.getAdapter().getItemCount() == 8);
        Program.clickRow(settings.getRecyclerView(), "F");
        // The row click started this help screen, which Program.next launches.
        SimpleFragmentActivity help = (SimpleFragmentActivity) Program.next();
        BatterySaverFragment fragment = (BatterySaverFragment) help.getFragment();
        assertEquals(Program.app().getString(R.string.label_battery_manufacturer_info, "Robolectric"),
                fragment.binding.manufactureInfo.getText().toString());
        assertNotNull(fragment.binding.image.getDrawable());

        fragment.binding.rescheduleButton.performClick();
        Program.waitFor("alarm scheduled again", () -> Program.scheduledAlarm() != null);
        // The toast text shows the reschedule ran.
        assertEquals(Program.app().getString(R.string.label_battery_reschedule_alarms_toast), ShadowToast.getTextOfLatestToast());

        fragment.binding.settingsButton.performClick();
        // android.settings.SETTINGS is Settings.ACTION_SETTINGS, the phone's main settings screen.
        assertEquals("android.settings.SETTINGS", shadowOf(Program.app()).getNextStartedActivity().getAction());
    }
}
