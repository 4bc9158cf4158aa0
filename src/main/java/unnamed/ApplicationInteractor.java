package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.TelephonyManager;


import java.time.LocalDate;

import dagger.Lazy;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import timber.log.Timber;

/**
 * The app-wide jobs: the start-up work and the wait for it, the settings, the sale check and the
 * alarm volume. Its members that take a Continuation are suspending calls.
 */
public final class ApplicationInteractor {

    public final AppSettings config;
    public final Lazy<AppInitializer> initializer;
    /**
     * The start-up work's errors that it retries past (sign-in), for the setup screen to show.
     */
    public final MutableSharedFlow<Throwable> errors = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

    public ApplicationInteractor(AppSettings config, Lazy<AppInitializer> initializer) {
        // getClass() makes a null argument throw NullPointerException here, before either field is
        // assigned.
        config.getClass();
        initializer.getClass();

        this.config = config;
        this.initializer = initializer;
    }

    /**
     * Runs the start-up work of AppInitializer.
     */
    public final Object load(Continuation<? super Unit> continuation) {
        return this.initializer.get().initialize(continuation);
    }

    /**
     * Refreshes the Remote Config values, bypassing their cache.
     */
    public final Object sync(Continuation<? super Unit> continuation) {
        return this.config.refreshRemoteConfig(continuation);
    }

    /**
     * True while one of the app's activities is in the foreground.
     */
    public static boolean isAppVisible(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static void changeVolume(Context context, int delta) {
        AudioManager audioManager = (AudioManager) context.getSystemService(AudioManager.class);
        // The new level is the current level plus delta.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamVolume(AudioManager.STREAM_ALARM) + delta, AudioManager.FLAG_SHOW_UI);
    }

    public static boolean isInCall(Context context) {
        int callState;
        try {
            callState = ((TelephonyManager) context.getSystemService(TelephonyManager.class)).getCallState();
        } catch (Exception e) {
            // Any failure reading the call state is logged and treated as not being in a call.
            Timber.Forest.e(e);
            return false;
        }
        // Only an active call counts; a ringing phone returns false.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * Waits until setInitialized(true). Returns the suspension marker while the wait suspends,
     * otherwise Unit.
     */
    public final Object waitUntilDone(Continuation<? super Unit> continuation) {
        Object result = this.config.initialized.await(continuation);
        Unit done = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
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
        return date != null && (date.equals(LocalDate.now()) || config.remoteConfigProvider.get().getBoolean("EXPERIMENT_PRICE"));
    }


    public final void markSetupDone() {
        AppSettings config = this.config;
        SharedPreferences preferences = config.preferences.get();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("first_installation", true);
        edit.putBoolean("PREF_DID_MIGRATION", true);
        edit.putBoolean("PREF_DID_LOCAL_STORAGE_MIGRATION_NEW", true);
        edit.putBoolean("PREF_DID_DIFFICULTY_MIGRATION", true);
        edit.putBoolean("PREF_DID_ALARM_HANDLER_MIGRATION", true);
        // All five flags are written in one synchronous commit.
        edit.commit();
    }

    /**
     * true ends waitUntilDone's waits for good; false changes nothing.
     */
    public final void setInitialized(boolean initialized) {
        if (initialized) {
            if (!this.config.initialized.complete(Unit.INSTANCE)) {
                Timber.Forest.w("Already initialized");
            }
            return;
        }
        this.config.getClass();
    }
}
