package unnamed;

import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl;

import android.content.Context;
import android.content.Intent;

/**
 * Intents of the app's screens that more than one place builds.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * Opens the alarm screen for the alarm, in a new task, outside the recents and the history.
     * The alarm id is also the action, so that the intents of two alarms never match.
     */
    public static Intent alarmIntent(Context context, String alarmId) {
        Intent intent = new Intent(context, AlarmActivityImpl.class);
        intent.setAction(alarmId);
        intent.putExtra("extra_alarm_id", alarmId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
