package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.LocalDate;

public final class LaunchHelper {

    public final AppSettings config;
    public final PrefsProvider prefsProvider;

    public LaunchHelper(AppSettings config, PrefsProvider prefsProvider) {
        // getClass() makes a null argument throw NullPointerException here, before either field is
        // assigned.
        config.getClass();
        prefsProvider.getClass();

        this.config = config;
        this.prefsProvider = prefsProvider;
    }

    public static void changeVolume(Context context, int delta) {
        AudioManager audioManager = (AudioManager) context.getSystemService(AudioManager.class);
        // Stream 4 is the alarm stream and flag 1 shows the system volume UI; the new level is the
        // current level plus delta.
        audioManager.setStreamVolume(4, audioManager.getStreamVolume(4) + delta, 1);
    }

    public static boolean isInCall(Context context) {
        int callState;
        try {
            callState = ((TelephonyManager) context.getSystemService(TelephonyManager.class)).getCallState();
        } catch (Exception e) {
            // Any failure reading the call state is logged and treated as not being in a call.
            LoggerHolder.logger.logException(new Object[0]);
            return false;
        }
        // Only an active call counts; a ringing phone returns false.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    public static Observable2 mapResult(DataSource tokenDt) {
        return Observable2.fromSource(new SourceCallable(tokenDt, 0)).map(new CallbackDispatcher2(new ResultMapper(4), 17)).mapError(new CallbackDispatcher2(new ResultMapper(5), 18));
    }

    /**
     * Returns the suspension marker while the flow call suspends, otherwise li3.a; the flow's own
     * result is discarded.
     */
    public final Object waitUntilDone(m93 continuation) {
        Object result = this.config.flow.o(continuation);
        li3 done = li3.a;
        m50 suspended = m50.COROUTINE_SUSPENDED;
        // Any result other than the suspension marker counts as completion.
        if (result != suspended) {
            result = done;
        }
        if (result == suspended) {
            return result;
        }
        return done;
    }

    public final boolean isSaleActive() {
        AppSettings config = this.config;
        LocalDate date = config.getDate("SALE");
        // Without a stored SALE date this is always false. With one, it is true when the date is
        // today or EXPERIMENT_PRICE is on.
        return date != null && (date.equals(LocalDate.now()) || ((FirebaseRemoteConfig) config.remoteConfigProvider.get()).getBoolean("EXPERIMENT_PRICE"));
    }


    public final void markMigrationsDone() {
        AppSettings config = this.config;
        SharedPreferences preferences = (SharedPreferences) config.prefs.get();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("first_installation", true);
        edit.putBoolean("PREF_DID_MIGRATION", true);
        edit.putBoolean("PREF_DID_LOCAL_STORAGE_MIGRATION_NEW", true);
        edit.putBoolean("PREF_DID_DIFFICULTY_MIGRATION", true);
        edit.putBoolean("PREF_DID_ALARM_HANDLER_MIGRATION", true);
        // All five flags are written in one synchronous commit.
        edit.commit();
    }

    public final void checkPendingMigration(boolean leaveRunning) {
        if (leaveRunning) {
            if (!this.config.flow.I(li3.a)) {
                LoggerHolder.logger.logFailure(new Object[0]);
            }
            return;
        }
        this.config.getClass();
    }
}
