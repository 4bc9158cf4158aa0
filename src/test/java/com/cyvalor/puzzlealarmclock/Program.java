package com.cyvalor.puzzlealarmclock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.galsalio.foundation.views.SimpleFragmentActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AlarmView;
import unnamed.MainFragment;
import unnamed.PooledRecyclerAdapter;
import unnamed.ServiceGraph;

/** The tests' side of the host: starts screens as the system would and waits for the program's work. */
public final class Program {
    private Program() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    public static ServiceGraph graph() {
        return (ServiceGraph) ((PuzzleAlarmClockApplication) app()).generatedComponent();
    }

    /** The signed-in user's record in the (local) Realtime Database. */
    public static DatabaseReference userData() {
        return FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("USER_DATA");
    }

    /** Launches the launcher and each screen the program opens after it; the screen it settles on. */
    public static Activity start() {
        Activity screen = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
        }
        return screen;
    }

    /** The screen the program started last (null: none within a few seconds), launched. */
    public static Activity next() {
        Intent[] next = {null};
        try {
            waitFor("a screen", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        } catch (AssertionError none) {
            return null;
        }
        return launch(next[0]);
    }

    public static Activity launch(Intent intent) {
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(app().getPackageManager()));
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs a launcher app, com.example.radio labelled "Radio", for the app pickers to list. */
    public static void installRadioApp() {
        ResolveInfo radio = new ResolveInfo();
        radio.activityInfo = new ActivityInfo();
        radio.activityInfo.packageName = "com.example.radio";
        radio.activityInfo.name = "Main";
        radio.activityInfo.nonLocalizedLabel = "Radio";
        radio.activityInfo.applicationInfo = new ApplicationInfo();
        radio.activityInfo.applicationInfo.packageName = "com.example.radio";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), radio);
    }

    /** Runs the main thread, its clock with real time, while the program's background work goes on, until check holds. */
    public static void waitFor(String what, BooleanSupplier check) {
        waitFor(what, 5000, check);
    }

    /** As {@link #waitFor(String, BooleanSupplier)}, giving up after the given milliseconds. */
    public static void waitFor(String what, long millis, BooleanSupplier check) {
        long end = System.currentTimeMillis() + millis;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first alarm's trigger that AlarmManager holds (null: none). */
    public static ShadowAlarmManager.ScheduledAlarm scheduledAlarm() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null && AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Turns on the main screen's first alarm, then rings it as the system does while the phone is locked and the app
     * in the background: AlarmManager fires its trigger, the ringing notification's full-screen intent opens the alarm
     * screen; that screen.
     */
    public static AlarmView ring(MainFragment main) {
        RecyclerView alarms = main.getRecyclerView();
        waitFor("alarm rows", () -> alarms.getChildCount() > 0);
        alarms.getChildAt(0).findViewById(R.id.is_active).performClick();
        waitFor("alarm scheduled", () -> scheduledAlarm() != null);
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        shadowOf(app().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        try {
            scheduledAlarm().operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        ShadowNotificationManager notifications = shadowOf(app().getSystemService(NotificationManager.class));
        waitFor("ringing", () -> notifications.getAllNotifications().stream().anyMatch(n -> n.fullScreenIntent != null));
        Notification ringing = notifications.getAllNotifications().stream().filter(n -> n.fullScreenIntent != null).findFirst().get();
        AlarmView view = (AlarmView) ((SimpleFragmentActivity) launch(shadowOf(ringing.fullScreenIntent).getSavedIntent())).getFragment();
        waitFor("alarm screen", () -> view.preGameBinding != null && view.preGameBinding.getRoot().getParent() != null);
        return view;
    }

    /** Clicks the list's row of the item with that id, scrolled into view. */
    public static void clickRow(RecyclerView list, String id) {
        PooledRecyclerAdapter adapter = (PooledRecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.pool.get(i).getId().equals(id)) {
                list.scrollToPosition(i);
                int position = i;
                waitFor("row " + id, () -> list.findViewHolderForAdapterPosition(position) != null);
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }
}
