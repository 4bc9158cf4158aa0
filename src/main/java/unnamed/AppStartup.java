/*
 * Prepares the app at launch by registering four notification channels, turning snoozing off, and
 * returning a Flow2 that resolves the current user and then runs three more startup steps on it.
 * startup builds the user source from the locally stored user when one exists, and otherwise from
 * a sign-in flow that runs on the io scheduler. Failures of type FirebaseException are retried
 * with a five-second backoff policy, and a ThrowableConsumer bound to this instance serves as the
 * retry callback. runMaintenance works on its own: it runs the prepurchase task on the io
 * scheduler and passes the outcome to a MaintenanceCallback.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.FirebaseException;
import com.cyvalor.puzzlealarmclock.R;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public final class AppStartup {

    public final UserRepository userRepository;

    public final AlarmRepository alarmRepository;

    public final AlarmSnoozeInteractor snoozeInteractor;

    public final PrePurchaseInteractor prePurchaseInteractor;

    public final Context context;

    public final LazyProvider channelHelperProvider;

    public final LazyProvider alarmProvider;

    public final CrashReporter crashReporter;

    public AppStartup(UserRepository userRepository, AlarmRepository alarmRepository, AlarmSnoozeInteractor snoozeInteractor, PrePurchaseInteractor prePurchaseInteractor, Context context, LazyProvider channelHelperProvider, LazyProvider alarmProvider, CrashReporter crashReporter) {
        // Every dependency except context and the two providers is null-checked with getClass(),
        // so a missing one fails here with a NullPointerException instead of later.
        userRepository.getClass();
        alarmRepository.getClass();
        snoozeInteractor.getClass();
        prePurchaseInteractor.getClass();
        crashReporter.getClass();
        this.userRepository = userRepository;
        this.alarmRepository = alarmRepository;
        this.snoozeInteractor = snoozeInteractor;
        this.prePurchaseInteractor = prePurchaseInteractor;
        this.context = context;
        this.channelHelperProvider = channelHelperProvider;
        this.alarmProvider = alarmProvider;
        this.crashReporter = crashReporter;
    }

    public final Flow2 startup() {
        Logger2 logger2 = Loggers.logger;
        logger2.getClass();
        Logger2.debug(new Object[0]);
        Object[] channels = new Object[4];
        // The channel helper is fetched from its provider on each call, and its
        // notificationManager is itself resolved through get().
        AlarmNotifier notifier = (AlarmNotifier) this.channelHelperProvider.get();
        notifier.getClass();
        NotificationManager manager = (NotificationManager) notifier.notificationManager.get();
        Context context = this.context;
        String maintenanceLabel = context.getString(R.string.label_channel_maintenance);
        maintenanceLabel.getClass();
        // The channels go into a fixed array of four. The first two pass 2 as the first argument,
        // the ringing and check-if-awake channels pass 5, and only the last passes true as the
        // final flag.
        channels[0] = notifier.createChannel(2, "maintenance", maintenanceLabel, false);
        String alarmLabel = context.getString(R.string.label_channel_alarm);
        alarmLabel.getClass();
        channels[1] = notifier.createChannel(2, "alarm", alarmLabel, false);
        String ringingLabel = context.getString(R.string.label_channel_ringing_alarm);
        ringingLabel.getClass();
        channels[2] = notifier.createChannel(5, "ringing_alarm", ringingLabel, false);
        String awakeLabel = context.getString(R.string.label_channel_check_if_awake);
        awakeLabel.getClass();
        channels[3] = notifier.createChannel(5, "check_if_awake", awakeLabel, true);
        // All four entries are checked for null before they go to the manager in one batch call.
        SharedUtils.checkElementsNotNull(4, channels);
        manager.createNotificationChannels(ImmutableLists.fromArray(4, channels));
        // Snoozing is turned off synchronously inside startup(), whether or not the returned flow
        // is ever subscribed.
        this.snoozeInteractor.setEnabled(false);
        UserRepository repository = this.userRepository;
        Optional optional = repository.findUser();
        // A stored user is wrapped as a ready value. Otherwise a sign-in flow is created and run
        // on the io scheduler. In both cases the source is then subscribed on the main scheduler.
        Flow2 user = (optional.isPresent() ? Flow2.just(new FlowValue(optional, 9)) : Flow2.create(new FirebaseSignInHandler(repository, 1), 5).subscribeOn(Schedulers.instance().io)).subscribeOn(Schedulers2.MAIN);
        Class[] retryOn = {FirebaseException.class};
        List retryList = ArrayHelpers.asList(retryOn);
        // Math.min with Integer.MAX_VALUE yields 2147483646, which becomes the attempt limit.
        int maxAttempts = Math.min(Integer.MAX_VALUE, 2147483646);
        TimeUnit unit = TimeUnit.SECONDS;
        unit.getClass();
        BackoffPolicy backoff = new BackoffPolicy(unit, 5L);
        ThrowableConsumer onRetry = new ThrowableConsumer(this, 0);
        // The filter limits retries to the listed exception types and would be null for an empty
        // list. Here the list always holds FirebaseException, so the filter is always built.
        RetryFilter filter = retryList.isEmpty() ? null : new RetryFilter(retryList, true);
        MetricsState retryConfig = new MetricsState(maxAttempts, backoff, filter, onRetry);
        DelegatingAdapter adapter = new DelegatingAdapter(15, false);
        adapter.target = retryConfig;
        // After retries, the value is mapped through an ErrorPredicate step. Two StartupAction
        // steps that return flows are then chained with flatMap, and a final StartupAction is
        // applied with map. Each action gets this instance and its own kind.
        return user.retryWith(adapter)
                .map(new ResultMapper(new ErrorPredicate(19), 6))
                .flatMap(new ResultMapper(new StartupAction(this, 2), 7))
                .flatMap(new ResultMapper(new StartupAction(this, 3), 8))
                .map(new ResultMapper(new StartupAction(this, 4), 9));
    }

    /**
     * Fire-and-forget: the task wrapping the prepurchase interactor and context runs on the io
     * scheduler, and its result goes to a MaintenanceCallback bound to this instance. The caller
     * gets nothing back.
     */
    public final void runMaintenance() {
        PrePurchaseInteractor d = this.prePurchaseInteractor;
        d.getClass();
        Logger2 logger2 = Loggers.logger;
        logger2.getClass();
        Logger2.debug(new Object[0]);
        Flow2.create(new TaskWrapper(d, this.context), 3).subscribeOn(Schedulers.instance().io).subscribe(new MaintenanceCallback(this, 1));
    }
}
