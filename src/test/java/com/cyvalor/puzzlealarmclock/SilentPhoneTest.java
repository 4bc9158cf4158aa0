/*
 * Robolectric test of the silent-ringer warning. It switches the first alarm on, sets the alarm
 * stream to 3, silences the ringer and broadcasts the change, then waits for notification 123.
 * Sending that notification's content intent must leave the alarm volume at 3 with FLAG_SHOW_UI,
 * read from the audio shadow's private stream state. Returning the ringer to normal must remove
 * the warning.
 */
package com.cyvalor.puzzlealarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.galsalio.foundation.views.SimpleFragmentActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MainFragment;

/** While an alarm is on and the ringer silent, notification 123 warns; its tap shows the alarm volume. */
@RunWith(RobolectricTestRunner.class)
public class SilentPhoneTest {
    @Test
    public void theWarningsTapShowsTheAlarmVolume() throws PendingIntent.CanceledException {
        MainFragment main = (MainFragment) ((SimpleFragmentActivity) Program.start()).getFragment();
        shadowOf(Program.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Program.waitFor("alarm rows", () -> main.getRecyclerView().getChildCount() > 0);
        // Switching on the first alarm row gives the warning an active alarm to warn about.
        main.getRecyclerView().getChildAt(0).findViewById(R.id.is_active).performClick();
        AudioManager audio = Program.app().getSystemService(AudioManager.class);
        // Set with flags 0, so a FLAG_SHOW_UI seen later comes from the notification's tap.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The broadcast is sent by hand so the app's receiver handles the new ringer mode.
        Program.app().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowNotificationManager notifications = shadowOf(Program.app().getSystemService(NotificationManager.class));
        Program.waitFor("warning", () -> notifications.getNotification(123) != null);

        notifications.getNotification(123).contentIntent.send();
        // Runs the work queued by the tap before the volume is read.
        shadowOf(Looper.getMainLooper()).idle();
        // ApplicationInteractor.onSoundChanged set the alarm volume, as it was, with the volume panel shown.
        Object alarmStream = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(audio), "streamStatus")).get(AudioManager.STREAM_ALARM);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(AudioManager.FLAG_SHOW_UI, (int) ReflectionHelpers.getField(alarmStream, "flag"));

        // Returning to normal mode, broadcast again, must take the warning away.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Program.app().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        Program.waitFor("warning gone", () -> notifications.getNotification(123) == null);
    }
}
