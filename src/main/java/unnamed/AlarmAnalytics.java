/*
 * Sends alarm and game events with their parameters to Firebase Analytics and keeps a per-user
 * started-alarm counter. logAlarmStarted logs at once with the Bundle from alarmParams. It then
 * loads the user asynchronously on the IO dispatcher. On completion it either reports the failure
 * to the crash reporter or stores and publishes the incremented count. The game methods build
 * their Bundles inline.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import dagger.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Logs alarm and game events to Firebase Analytics.
 */

public final class AlarmAnalytics{

    public final Lazy<FirebaseAnalytics> analytics;
    public final UserRepoImpl userRepository;
    public final AppSettings settings;
    public final CrashReporter crashReporter;

    public AlarmAnalytics(Lazy<FirebaseAnalytics> analytics, UserRepoImpl userRepository, AppSettings settings, CrashReporter crashReporter) {
        super();
        this.analytics = analytics;
        this.userRepository = userRepository;
        this.settings = settings;
        this.crashReporter = crashReporter;
    }

    /**
     * Log the start of an alarm of alarmModel.
     */
    public final void logAlarmStarted(AlarmModel alarmModel) {
        this.analytics.get().logEvent("alarm_started", this.alarmParams(alarmModel));
        var store = this.userRepository;
        // Once the user is loaded, its started-alarm count goes up by one and the new count is
        // set as the user property user_alarm_started.
        Deferred<UserModel> user = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> store.getUser((Continuation<? super UserModel>) continuation));
        // The handler runs on success and on failure. A non-null error means getUser threw or the
        // job was cancelled, so getCompleted is read only in the other branch.
        user.invokeOnCompletion(error -> {
            if (error != null) {
                this.crashReporter.recordException(null, error);
            } else {
                UserModel currentUser = user.getCompleted();
                // The pre-increment changes the loaded model, so the same value is both saved and
                // sent: a count of 4 becomes 5 in both places.
                store.updateUserField(++currentUser.startedAlarmCount, "startedAlarmCount");
                this.analytics.get().setUserProperty("user_alarm_started", String.valueOf(currentUser.startedAlarmCount));
            }
            return Unit.INSTANCE;
        });
    }

    public final void logGamePreviewFinished(int seconds, String gameID, String gameResult) {
        gameID.getClass();
        // seconds is widened to long before it is boxed into the Bundle.
        var params = BundleKt.bundleOf(new Pair[] {new Pair<>("game_id", gameID), new Pair<>("seconds", (long) seconds), new Pair<>("outcome", gameResult)});
        this.analytics.get().logEvent("game_preview_finished", params);
    }

    public final void logGameFinished(int seconds, int order, String gameID, String gameResult) {
        gameID.getClass();
        // order is logged under the key "order".
        var params = BundleKt.bundleOf(new Pair[] {new Pair<>("game_id", gameID), new Pair<>("seconds", (long) seconds), new Pair<>("outcome", gameResult), new Pair<>("order", order)});
        this.analytics.get().logEvent("game_finished", params);
    }

    public final Bundle alarmParams(AlarmModel alarmModel) {
        Locale locale;
        // Only the time part of this value is used. Seconds and nanos are zeroed so the formatted
        // time depends on the alarm's hour and minute alone.
        var now = LocalDateTime.now().withHour(alarmModel.getHour()).withMinute(alarmModel.getMinutes()).withSecond(0).withNano(0);
        // Locale.ROOT keeps the weekday text independent of the device language.
        var weekdays = new Pair<>("weekdays", CoroutineLauncher.formatWeekDays(alarmModel.getWeekDays(), locale = Locale.ROOT));
        // The H:mm pattern puts no leading zero on the hour, so 7 hours and 5 minutes is logged as
        // 7:05.
        var time = new Pair<>("time", now.format(DateTimeFormatter.ofPattern("H:mm")));
        var vibration = new Pair<>("vibration", String.valueOf(alarmModel.getVibrating()));
        AlarmSound sound = alarmModel.getAlarmSound(this.settings.getDeviceId());
        // No sound for this device id maps to default, a sound whose id is silent maps to silent,
        // and any other sound maps to other.
        String type = sound == null ? "default" : "silent".equals(sound.id()) ? "silent" : "other";
        var soundPair = new Pair<>("sound", type);
        // Ids are joined with single spaces and no prefix or suffix. The limit of -1 disables
        // truncation, so the ... marker is never added.
        var games = new Pair<>("games", CollectionsKt.joinToString((Iterable<AlarmGameModel>)alarmModel.getGameModels(), (CharSequence)" ", "", "", -1, "...", (AlarmGameModel game) -> game.id()));
        var powerUps = new Pair<>("powerups", CollectionsKt.joinToString((Iterable<AlarmPowerUpModel>)alarmModel.getPowerUpModels(), (CharSequence)" ", "", "", -1, "...", (AlarmPowerUpModel powerUp) -> powerUp.id()));
        return BundleKt.bundleOf(new Pair[] {weekdays, time, vibration, soundPair, games, powerUps});
    }
}
