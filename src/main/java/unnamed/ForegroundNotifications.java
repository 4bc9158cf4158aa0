package unnamed;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.cyvalor.puzzlealarmclock.R;

/**
 * The notification of the services that run in the foreground for a short job (rescheduling the
 * alarms, checking that the user is awake), on the maintenance channel.
 */
public final class ForegroundNotifications {
    private ForegroundNotifications() {
    }

    public static Notification create(Context context) {
        return AlarmNotifier.notificationBuilder(context, "maintenance")
                .setContentTitle(context.getString(R.string.notification_maintenance_title))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build();
    }
}
