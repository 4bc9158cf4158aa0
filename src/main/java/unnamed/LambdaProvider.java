/*
 * Builds each binding of the app's dependency graph on demand by switching on an integer id:
 * repositories, interactors, platform system services, Firebase instances, coroutine scopes and
 * two function-valued bindings. Each case pulls its dependencies from the graph's providerN
 * fields, either at once with get() and a cast, or wrapped in DoubleCheck.lazy so the dependency
 * is fetched only when the new object first uses it. Casts rely on each providerN field yielding
 * the type named in the cast, so a wrong pairing fails with ClassCastException only when that case
 * runs.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase;
import com.cyvalor.puzzlealarmclock.api.services.RescheduleWorker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Clock;
import java.util.List;

import javax.inject.Provider;

import androidx.hilt.work.WorkerAssistedFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The graph's switching provider: id names the binding, get() makes a new instance of it (the
 * graph wraps the singletons in a DoubleCheck, see Helpers.provider).
 */
public final class LambdaProvider implements Provider<Object> {
    /**
     * Shared source of every dependency; the lambdas of cases 41 and 47 keep reading from it after
     * get() has returned.
     */
    public final ServiceGraph graph;
    /**
     * Selects the case in get(); the ids with no case (33 and 35 to 38) reach the default branch
     * and throw.
     */
    public final int id;

    public LambdaProvider(ServiceGraph graph, int id) {
        this.graph = graph;
        this.id = id;
    }

    /**
     * Every binding that needs a Context gets the application context that the graph's appContext
     * module holds, never a screen's context, so long-lived singletons don't hold on to a screen.
     */
    private Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(this.graph.appContext);
    }

    /**
     * Builds a new object on every call and caches nothing; a binding is a single shared instance
     * only when its provider is wrapped, as Helpers.provider does with DoubleCheck.
     */
    @Override
    public final Object get() {
        // Local copy, so the lambda of case 41 captures the graph itself rather than this
        // provider.
        ServiceGraph graph = this.graph;
        switch (this.id) {
            case 1:
                return new AlarmCoordinator((AlarmInteractor) graph.provider2.get());
            case 2:
                // The lazy arguments are resolved on first use, so building an AlarmInteractor
                // does not yet build those three dependencies; the other four are built now.
                return new AlarmInteractor((AlarmRepository) graph.provider7.get(), DoubleCheck.lazy(graph.provider13),
                        DoubleCheck.lazy(graph.provider8), DoubleCheck.lazy(graph.provider20),
                        (AppSettings) graph.provider6.get(), (TipRepository) graph.provider15.get(),
                        (CrashReporter) graph.provider10.get());
            case 3:
                return PreferenceManager.getDefaultSharedPreferences(context());
            case 4:
                return Room.databaseBuilder(context(), PacDatabase.class, "alarms.db").build();
            case 5:
                return FirebaseRemoteConfig.getInstance();
            case 6:
                // Preferences, remote config and the notifier are all lazy, so AppSettings can be
                // built before any of them exist.
                return new AppSettings(context(), DoubleCheck.lazy(graph.provider3), DoubleCheck.lazy(graph.provider5),
                        DoubleCheck.lazy(graph.provider13));
            case 7:
                return new AlarmRepository((PacDatabase) graph.provider4.get());
            case 8:
                return context().getSystemService(AlarmManager.class);
            case 9:
                return context().getSystemService(NotificationManager.class);
            case 10:
                return new CrashReporter();
            case 11:
                return NotificationManagerCompat.from(context());
            case 12:
                return FirebaseAnalytics.getInstance(context());
            case 13:
                return new AlarmNotifier(context(), DoubleCheck.lazy(graph.provider8), DoubleCheck.lazy(graph.provider9),
                        DoubleCheck.lazy(graph.provider11));
            // The SupervisorJob keeps one failing child coroutine from cancelling the scope or its
            // other children, and the work runs on Dispatchers.Default.
            case 14:
                // The application's scope: work that outlives any screen.
                return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
            case 15:
                // Takes the application scope of case 14 and the preferences lazily, and runs its
                // blocking work on Dispatchers.IO.
                return new UserRepoImpl(DoubleCheck.lazy(graph.provider14), DoubleCheck.lazy(graph.provider3), Dispatchers.getIO());
            case 16:
                return new AlarmAnalytics(DoubleCheck.lazy(graph.provider12), (UserRepoImpl) graph.provider15.get(),
                        (AppSettings) graph.provider6.get(), (CrashReporter) graph.provider10.get());
            case 17:
                return FirebaseAuth.getInstance();
            case 18:
                return new SessionHolder((TipRepository) graph.provider15.get(), (FirebaseAuth) graph.provider17.get(), null);
            case 19:
                return new BillingManager(context(), (SessionHolder) graph.provider18.get());
            case 20:
                return new AlarmScheduler(context(), (AlarmInteractor) graph.provider2.get(), DoubleCheck.lazy(graph.provider8),
                        (AlarmAnalytics) graph.provider16.get(), DoubleCheck.lazy(graph.provider21),
                        DoubleCheck.lazy(graph.provider13), (AppSettings) graph.provider6.get(),
                        (CrashReporter) graph.provider10.get());
            case 21:
                // Cases 21, 24 and 25 each ask PowerUpFactory for one power-up model by its class
                // and key, differing only in that pair.
                return ((PowerUpFactory) graph.provider44.get()).get(BedtimeReminderPowerUpModel.class, "bedtime_reminder");
            case 22:
                return new AppInitializer((SessionHolder) graph.provider18.get(), (AlarmRepository) graph.provider7.get(),
                        (ApplicationInteractor) graph.provider34.get(), (BillingManager) graph.provider19.get(), context(),
                        DoubleCheck.lazy(graph.provider13), DoubleCheck.lazy(graph.provider20),
                        (CrashReporter) graph.provider10.get());
            case 23:
                return new TipInteractor((TipRepository) graph.provider15.get(), (AppSettings) graph.provider6.get(),
                        (CrashReporter) graph.provider10.get());
            case 24:
                return ((PowerUpFactory) graph.provider44.get()).get(SnoozeLimitPowerUpModel.class, "snooze_limit");
            case 25:
                return ((PowerUpFactory) graph.provider44.get()).get(AppAfterPowerUpModel.class, "app_after");
            case 26:
                // One instance: the media service and the alarm screen share its playing state.
                return new AlarmMediaController((ApplicationInteractor) graph.provider34.get(), (AlarmInteractor) graph.provider2.get(),
                        context(), (CrashReporter) graph.provider10.get());
            case 27:
                return new AlarmPlayer(context());
            case 28:
                return new TorchController(context());
            case 29:
                return context().getSystemService(Vibrator.class);
            case 30:
                return Clock.systemDefaultZone();
            case 31:
                return new GameFactory((CrashReporter) graph.provider10.get(), DoubleCheck.lazy(graph.provider28));
            case 32:
                return new AdMobInitializer(context());
            case 34:
                return new ApplicationInteractor((AppSettings) graph.provider6.get(), DoubleCheck.lazy(graph.provider22));
            case 39:
                return new AlarmNavigator();
            case 40:
                return new AppStartInitializer((SessionHolder) graph.provider18.get(), (ApplicationInteractor) graph.provider34.get(),
                        (CrashReporter) graph.provider10.get(), CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain())));
            case 42:
                return new TagRepository((PacDatabase) graph.provider4.get());
            case 43:
                return new GameRepository(context());
            case 44:
                return new PowerUpFactory(context());
            case 45:
                return ((GameRepository) graph.provider43.get()).getGames();
            case 46:
                return ((PowerUpFactory) graph.provider44.get()).getPowerUps();
            case 47:
                // The edit screen's tags: every stored tag, read when asked.
                TagRepository tags = (TagRepository) graph.provider42.get();
                // Returns a suspend function as a Function1 over a Continuation: each call
                // collects only the first emission of tags.getTags() and then stops collecting, so
                // the tags are read at call time rather than when this binding is made. If the
                // flow ends without emitting, FlowKt.first throws NoSuchElementException.
                return (Function1<Continuation<? super List<TagModel>>, Object>) continuation -> FlowKt.first(tags.getTags(), continuation);
            case 41:
                // RescheduleWorker's assisted factory, for the application's worker factory.
                return (WorkerAssistedFactory<RescheduleWorker>) (workerContext, parameters) ->
                        new RescheduleWorker(workerContext, parameters, (AlarmCoordinator) graph.provider1.get());
            default:
                // Carries the unknown id, so a graph wired with an id that has no case fails
                // loudly on the first get().
                throw new AssertionError(this.id);
        }
    }
}
