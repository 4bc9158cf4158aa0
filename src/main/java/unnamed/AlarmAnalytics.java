package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Logs alarm and game events to Firebase Analytics.
 */

public final class AlarmAnalytics{

    public final TorchProviderHolder analytics;
    public final AlarmStore alarmStore;
    public final AppSettings soundRepository;
    public final CrashReporter preferences;

    public AlarmAnalytics(TorchProviderHolder f, AlarmStore alarmStoreRepository, AppSettings soundRepository, CrashReporter preferences) {
        super();
        this.analytics = f;
        this.alarmStore = alarmStoreRepository;
        this.soundRepository = soundRepository;
        this.preferences = preferences;
    }

    /**
     * Log the start of an alarm of alarmModel.
     */
    public final void logAlarmStarted(AlarmModel alarmModel) {
        ((FirebaseAnalytics) this.analytics.get()).logEvent("alarm_started", this.alarmParams(alarmModel));
        // Assumes the store is a DefaultAlarmStore; any other implementation throws
        // ClassCastException.
        var store = (DefaultAlarmStore) this.alarmStore;
        // Two independent subscriptions: this one hands each alarm list to the store action, and
        // the next maps the list before dispatching to this class.
        store.getAlarms().subscribe(new ActionMapper(new UserCacheAction(store, 5), 14), new ErrorConsumer(store, 1));
        store.getAlarms().transform(new ActionMapper(new IdMapper(8), 16)).subscribe(new CallbackDispatcher2(new LambdaDispatcher(this, 4), 11), new CallbackDispatcher2(this, 12));
    }

    public final void logGamePreviewFinished(int seconds, String gameID, String gameResult) {
        // Fails fast with a NullPointerException on a null game id.
        gameID.getClass();
        // seconds is widened to long before it goes into the bundle.
        var params = Objects2.bundleOf(new BooleanPair[] {new BooleanPair("game_id", gameID), new BooleanPair("seconds", (long) seconds), new BooleanPair("outcome", gameResult)});
        ((FirebaseAnalytics) this.analytics.get()).logEvent("game_preview_finished", params);
    }

    public final void logGameFinished(int seconds, int difficulty, String gameID, String gameResult) {
        gameID.getClass();
        // difficulty is logged under the key "order".
        var params = Objects2.bundleOf(new BooleanPair[] {new BooleanPair("game_id", gameID), new BooleanPair("seconds", (long) seconds), new BooleanPair("outcome", gameResult), new BooleanPair("order", difficulty)});
        ((FirebaseAnalytics) this.analytics.get()).logEvent("game_finished", params);
    }

    public final Bundle alarmParams(AlarmModel alarmModel) {
        Locale locale;
        // Only the alarm's hour and minute matter. Today's date just gives a formattable value;
        // for example, 07:05 logs as "7:05".
        var now = LocalDateTime.now().withHour(alarmModel.getHour()).withMinute(alarmModel.getMinutes()).withSecond(0).withNano(0);
        // Locale.ROOT keeps the logged weekday text independent of the device language.
        var weekdays = new BooleanPair("weekdays", CoroutineLauncher.formatWeekDays(alarmModel.getWeekDays(), locale = Locale.ROOT));
        var time = new BooleanPair("time", now.format(DateTimeFormatter.ofPattern("H:mm")));
        var vibration = new BooleanPair("vibration", String.valueOf(alarmModel.getVibrating()));
        AlarmSound sound = alarmModel.getAlarmSound(this.soundRepository.getSounds());
        // Sounds fall into three buckets: "default" when the alarm has no sound, "silent" for id
        // silent, and "other" for everything else. No sound id is ever logged.
        String type = sound == null ? "default" : "silent".equals(sound.id()) ? "silent" : "other";
        var soundPair = new BooleanPair("sound", type);
        // Game and power-up models are each joined with single spaces.
        var games = new BooleanPair("games", CollectionFirst.joinToString((Iterable)alarmModel.getGameModels(), (CharSequence)" ", null, null, (PredicateFunction)new PredicateFunction(2), (int)30));
        var powerUps = new BooleanPair("powerups", CollectionFirst.joinToString((Iterable)alarmModel.getPowerUpModels(), (CharSequence)" ", null, null, (PredicateFunction)new PredicateFunction(3), (int)30));
        return Objects2.bundleOf(new BooleanPair[] {weekdays, time, vibration, soundPair, games, powerUps});
    }
}
