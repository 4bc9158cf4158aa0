/*
 * Startup callback for AppStartup in which an action code fixed at construction picks one of six
 * branches, and the argument's type depends on the branch. Action 4 seeds or migrates alarms and
 * then builds the others: it uses action 5, which falls to the default branch, to get filtered
 * alarm streams, and combines them with an audio-state stream from the AudioManager. It feeds the
 * result to action 0, which posts or cancels the silent-phone notification, and schedules action 1
 * ten seconds later to start alarm syncing. Actions 2 and 3 register and fetch the user through
 * the user repository.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.google.firebase.FirebaseException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.broadcasters.SoundChangeReceiver;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class StartupAction implements EventCallback {
    public final int action;
    public final AppStartup owner;

    public StartupAction(AppStartup appStartup, int i) {
        this.action = i;
        this.owner = appStartup;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        // Actions 0 and 1 return this unit value; the others return a repository result, a stream,
        // or null for action 4.
        UnitValue unit = UnitValue.INSTANCE;
        TimeUnit seconds = TimeUnit.SECONDS;
        AppStartup owner = this.owner;
        switch (action) {
            case 0:
                {
                    // Warns while alarms are set and the phone is silent
                    LazyProvider notifierProvider = owner.notifierProvider;
                    ValuePair pair = (ValuePair) value;
                    // pair.first is a count and pair.second a flag. The notification is posted
                    // only when the flag is true and the count is above 0, so (2, true) posts it,
                    // while (0, true) or (2, false) cancel it.
                    if ((Boolean) pair.second && ((Number) pair.first).intValue() > 0) {
                        AlarmNotifier notifier = (AlarmNotifier) notifierProvider.get();
                        Context context = notifier.context;
                        NotificationBuilder builder = new NotificationBuilder(context, "alarm");
                        builder.showWhen = false;
                        builder.localOnly = true;
                        builder.visibility = 1;
                        Notification notification = builder.notification;
                        notification.icon = R.drawable.ic_notification;
                        builder.color = context.getColor(R.color.colorNotification);
                        builder.category = "alarm";
                        // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0,
                                new Intent(context, SoundChangeReceiver.class), 167772160);
                        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(context.getString(R.string.notification_phone_is_silent_title));
                        builder.contentText = NotificationBuilder.limitCharSequenceLength(context.getString(R.string.notification_phone_is_silent_body));
                        builder.priority = 2;
                        // This overwrites the icon set earlier, so the warning icon is the one
                        // shown.
                        notification.icon = R.drawable.ic_warning_white_24dp;
                        builder.setFlag(16, false);
                        builder.setFlag(2, false);
                        builder.contentIntent = broadcast;
                        Notification built = builder.build();
                        built.getClass();
                        // Posting and cancelling both use id 123, so a new warning replaces the
                        // old one and a cancel removes it.
                        notifier.postNotification(123, built);
                    } else {
                        ((AlarmNotifier) notifierProvider.get()).cancelNotification(123);
                    }
                    return unit;
                }
            case 1:
                {
                    Boolean enabled = (Boolean) value;
                    Object[] countArgs = new Object[1];
                    // The Boolean value is not read; this branch only needs the sync object.
                    AlarmScheduleSync sync = (AlarmScheduleSync) owner.scheduleSyncProvider.get();
                    sync.getClass();
                    DebugLogger logger = LoggerHolder.logger;
                    Object[] emptyArgs = new Object[0];
                    logger.getClass();
                    DebugLogger.log(emptyArgs);
                    AlarmRepository repository = sync.alarmRepository;
                    Observable2 alarms = repository.dataSource.getAlarms().toObservable();
                    Integer zero = 0;
                    // blockingGet holds the calling thread until the first count arrives.
                    Object count = BlockingHelper.blockingGet(alarms.transform(CountFunction.INSTANCE).first().map(new ConstantSupplier(true, zero)));
                    count.getClass();
                    sync.alarmCount = ((Number) count).intValue();
                    // The latch needs at least one count: 0 alarms give a latch of 1, and 3 alarms
                    // give a latch of 3.
                    sync.latch = new CountDownLatch(Math.max(sync.alarmCount, 1));
                    countArgs[0] = sync.alarmCount;
                    DebugLogger.log(countArgs);
                    Observable2 updates = repository.observeAlarms().map(AlarmListMapper.INSTANCE).subscribeOn(SchedulerPlugins.current().ioScheduler);
                    int bufferSize = FlowableDefaults.bufferSize;
                    // Math.min leaves 2147483646 retries, each after a fixed 5-second delay, with
                    // a null exception filter, unlike the FirebaseException filter in action 4.
                    int maxRetries = Math.min(Integer.MAX_VALUE, 2147483646);
                    seconds.getClass();
                    FixedDelay delay = new FixedDelay(seconds, 5L);
                    SyncRetryListener listener = new SyncRetryListener(sync, 2);
                    RetryPolicy policy = new RetryPolicy(maxRetries, delay, null, listener);
                    RetryFunction retry = new RetryFunction(15, false);
                    retry.policy = policy;
                    // Alarm updates are read on the IO scheduler, and each one goes to
                    // SyncConsumer.
                    updates.retryWhen(retry).subscribe(new SyncConsumer(sync, 0));
                    return unit;
                }
            case 2:
                {
                    String userId = (String) value;
                    DebugLogger logger = LoggerHolder.logger;
                    Object[] emptyArgs = new Object[0];
                    logger.getClass();
                    DebugLogger.log(emptyArgs);
                    CrashReporter errorLogger = owner.errorLogger;
                    // A null user id throws NullPointerException after the log call but before the
                    // crash reporter or registration is reached, and the cast below throws if
                    // errorLogger is not an ErrorReporter2.
                    userId.getClass();
                    ((ErrorReporter2) errorLogger).getClass();
                    try {
                        FirebaseCrashlytics.getInstance().setUserId(userId);
                    } catch (Exception e) {
                        // Crash reporting failures are ignored
                    }
                    // Registration runs even when setting the crash-reporting user id failed, and
                    // its result goes back to the caller.
                    return owner.userRepository.registerUser(userId);
                }
            case 3:
                {
                    Boolean enabled = (Boolean) value;
                    // The Boolean value is not read; the fetch result is returned unchanged.
                    return owner.userRepository.fetchUser();
                }
            case 4:
                {
                    Boolean skipReschedule = (Boolean) value;
                    LaunchHelper preferences = owner.preferences;
                    AlarmRepository alarmRepository = owner.alarmRepository;
                    // A missing first_installation key reads as false and takes this branch.
                    if (!((SharedPreferences) preferences.config.prefsProvider.get()).getBoolean("first_installation", false)) {
                        UserRepository userRepository = owner.userRepository;
                        alarmRepository.getClass();
                        userRepository.getClass();
                        UserStore store = (UserStore) userRepository.userStore;
                        UserModel user = store.currentUser;
                        // A current user is required; without one, throwIllegalArgument is called
                        // and no alarms are created.
                        if (user == null) {
                            RequireUtil.throwIllegalArgument("Required value was null.");
                            return null;
                        }
                        // The flag is written to the model and the store only when it is not
                        // already set.
                        if (!user.isLocalStorage()) {
                            user.localStorage = true;
                            store.updateField(Boolean.TRUE, "localStorage");
                        }
                        // Default alarms for a fresh installation
                        AlarmModel.Companion companion = AlarmModel.Companion;
                        // Both alarms are saved with the id NEW_ALARM_ID; this first one is set to
                        // 9:00, vibrating, on week days 7 and 1.
                        AlarmModel.Builder weekendBuilder = companion.builder().setId("NEW_ALARM_ID");
                        weekendBuilder.setHour(9);
                        weekendBuilder.setMinutes(0);
                        weekendBuilder.setWeekDay(7, true);
                        weekendBuilder.setWeekDay(1, true);
                        weekendBuilder.setVibrating(true);
                        alarmRepository.save(weekendBuilder.build());
                        // The second is set to 7:00 on week days 2 to 6, with the cards game at
                        // easy difficulty and the check_if_awake power-up; together the two alarms
                        // cover day numbers 1 through 7.
                        AlarmModel.Builder weekdayBuilder = companion.builder().setId("NEW_ALARM_ID");
                        weekdayBuilder.setHour(7);
                        weekdayBuilder.setMinutes(0);
                        weekdayBuilder.setWeekDay(2, true);
                        weekdayBuilder.setWeekDay(3, true);
                        weekdayBuilder.setWeekDay(4, true);
                        weekdayBuilder.setWeekDay(5, true);
                        weekdayBuilder.setWeekDay(6, true);
                        weekdayBuilder.addGame(AlarmGameModel.Companion.builder().setId("cards").setDifficulty("easy").build());
                        weekdayBuilder.addPowerUp(AlarmPowerUpModel.Companion.fromId("check_if_awake"));
                        weekdayBuilder.setVibrating(true);
                        alarmRepository.save(weekdayBuilder.build());
                        preferences.setMigrationDone();
                        // On this branch alarms are rescheduled here, and again below unless
                        // skipReschedule is true.
                        owner.rescheduleAlarms();
                    } else if (!((SharedPreferences) preferences.config.prefsProvider.get()).getBoolean("PREF_DID_ALARM_HANDLER_MIGRATION", false)) {
                        alarmRepository.getClass();
                        Observable2 storedAlarms = alarmRepository.dataSource.getAlarms();
                        AtomicReference handlers = SchedulerPlugins.handlers;
                        storedAlarms.subscribeOn(IoScheduler.INSTANCE).subscribe(new MigrationConsumer(alarmRepository));
                        preferences.setMigrationDone();
                    }
                    // Runs whichever branch above was taken, including when neither was.
                    if (!skipReschedule) {
                        owner.rescheduleAlarms();
                    }
                    preferences.setFirstInstallationDone(true);
                    DebugLogger logger = LoggerHolder.logger;
                    Object[] emptyArgs = new Object[0];
                    logger.getClass();
                    DebugLogger.log(emptyArgs);
                    Observable2 alarms = alarmRepository.observeAlarms();
                    // Action 5 falls to the default branch, which turns each alarm list that is
                    // emitted into a filtered alarm stream.
                    StartupAction countAction = new StartupAction(owner, 5);
                    Observable2 alarmCounts = alarms.switchMap(new ResultMapper(countAction, 1));
                    Context context = owner.context;
                    Object systemService = context.getSystemService(AudioManager.class);
                    // Throws NullPointerException if no AudioManager service is available.
                    systemService.getClass();
                    AudioManager manager = (AudioManager) systemService;
                    Observable2 silentStates = Observable2.create(new AudioStateEmitter(0, context, manager), 5);
                    CombineFunction combiner = new CombineFunction(27);
                    // The latest values of the two streams are merged by CombineFunction(27), and
                    // the result goes to action 0 after the retry and debounce below.
                    Observable2 combined = Observable2.combineLatest(alarmCounts, silentStates, new ResultMapper(combiner, 2));
                    Class[] retryOn = {FirebaseException.class};
                    int bufferSize = FlowableDefaults.bufferSize;
                    List list = ArrayUtils.asList(retryOn);
                    int maxRetries = Math.min(Integer.MAX_VALUE, 2147483646);
                    seconds.getClass();
                    FixedDelay delay = new FixedDelay(seconds, 5L);
                    StartupRetryListener listener = new StartupRetryListener(owner, 1);
                    // The list holds FirebaseException, so it is never empty and the filter is
                    // always built here.
                    ExceptionFilter filter = list.isEmpty() ? null : new ExceptionFilter(list, true);
                    RetryPolicy policy = new RetryPolicy(maxRetries, delay, filter, listener);
                    RetryFunction retry = new RetryFunction(15, false);
                    retry.policy = policy;
                    // Retries up to 2147483646 times with a fixed 5-second delay, subscribes on
                    // the computation scheduler and applies debounce(500L) before action 0
                    // receives the value.
                    Observable2 silentWarnings = combined.retryWhen(retry).subscribeOn(ComputationScheduler.INSTANCE).debounce(500L);
                    StartupAction warningAction = new StartupAction(owner, 0);
                    silentWarnings.subscribeOnNext(new ResultMapper(warningAction, 3));
                    Boolean trueValue = Boolean.TRUE;
                    // Action 1 starts 10 seconds after this branch runs, with TRUE as an argument
                    // it does not read.
                    Observable2 delayed = new JustObservable(trueValue).delay(10L, seconds);
                    StartupAction syncAction = new StartupAction(owner, 1);
                    delayed.subscribeOnNext(new ResultMapper(syncAction, 4));
                    // Returns null, unlike the other branches.
                    return null;
                }
            default:
                {
                    // The pair is not read; every call returns a new stream of the repository's
                    // alarms passed through AlarmPredicate(18).
                    ValuePair pair = (ValuePair) value;
                    Observable2 alarms = owner.alarmRepository.dataSource.getAlarms();
                    AlarmPredicate predicate = new AlarmPredicate(18);
                    return alarms.filter(new ResultMapper(predicate, 5)).toObservable();
                }
        }
    }
}
