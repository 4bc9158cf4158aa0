/*
 * Schedules and cancels exact alarms that start SystemAlarmService with an ACTION_DELAY_MET intent
 * carrying a work key. setAlarm looks up the system id stored for the key in the work database; if
 * there is one, it cancels the alarm registered under that id and reuses it, otherwise it
 * allocates a new id in a transaction and stores it. That id becomes the PendingIntent request
 * code. cancelAlarm rebuilds the same intent and request code so the platform can match the
 * earlier alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class AlarmUtils {
    public static final String TAG = LogFactory.createTag("Alarms");

    /**
     * triggerAtMillis goes straight to AlarmManager.setExact. If the alarm service is unavailable,
     * no alarm is set, but a newly allocated id is still stored.
     */
    public static void setAlarm(Context context, WorkDatabase workDatabase, WorkKey workSpec, long triggerAtMillis) {
        SystemIdDao systemIdDao = workDatabase.q();
        SystemIdInfo systemIdInfo = systemIdDao.find(workSpec);
        if (systemIdInfo != null) {
            int i = systemIdInfo.systemId;
            // Cancelling first replaces any alarm already registered under this request code
            // rather than leaving it alongside the new one.
            cancelAlarm(context, workSpec, i);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            String str = DelayCommand.LOG_TAG;
            Intent intent = new Intent(context, SystemAlarmService.class);
            intent.setAction("ACTION_DELAY_MET");
            DelayCommand.putWorkKey(intent, workSpec);
            PendingIntent service = PendingIntent.getService(context, i, intent, 201326592);
            if (alarmManager != null) {
                alarmManager.setExact(0, triggerAtMillis, service);
                return;
            }
            return;
        }
        IdAllocator idAllocator = new IdAllocator(workDatabase, 0);
        // Runs the id allocator inside a database transaction. The returned number becomes both
        // the stored system id and the request code.
        Object result = workDatabase.n(new TransactionTask(idAllocator, 5));
        // Throws NullPointerException if the transaction returned null, before the unboxing below.
        result.getClass();
        int intValue = ((Number) result).intValue();
        // Storing the id lets a later setAlarm or cancelAlarm for the same key find the same
        // request code.
        systemIdDao.insert(new SystemIdInfo(workSpec.workSpecId, workSpec.generation, intValue));
        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService("alarm");
        String str2 = DelayCommand.LOG_TAG;
        Intent intent2 = new Intent(context, SystemAlarmService.class);
        intent2.setAction("ACTION_DELAY_MET");
        DelayCommand.putWorkKey(intent2, workSpec);
        PendingIntent service2 = PendingIntent.getService(context, intValue, intent2, 201326592);
        if (alarmManager2 != null) {
            alarmManager2.setExact(0, triggerAtMillis, service2);
        }
    }

    public static void cancelAlarm(Context context, WorkKey workSpec, int i) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        String str = DelayCommand.LOG_TAG;
        Intent intent = new Intent(context, SystemAlarmService.class);
        intent.setAction("ACTION_DELAY_MET");
        DelayCommand.putWorkKey(intent, workSpec);
        // The intent is built exactly as when scheduling, with the same action, component and
        // request code, so it can match the scheduled PendingIntent. When getService returns null,
        // nothing is logged or cancelled.
        PendingIntent service = PendingIntent.getService(context, i, intent, 603979776);
        if (service != null && alarmManager != null) {
            LogFactory.get().debug(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + workSpec + ", " + i + ")");
            alarmManager.cancel(service);
        }
    }
}
