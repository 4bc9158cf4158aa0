/*
 * Sets the app up at startup: it registers notification channels, signs in with retries, and for a
 * first install seeds two default alarms. For returning users it migrates alarms once to the new
 * alarm handler. It then starts long-lived coroutines that reschedule alarms and refresh the
 * upcoming-alarm notification when the alarm list or system clock changes, and forward user
 * changes to billing. The initialized flag is cleared before this work and set again once setup is
 * done, so it is true only after the work in between has completed. The retry helper keeps sign-in
 * going through Firebase errors and passes every other error on.
 */
package unnamed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.core.app.NotificationCompat
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.broadcasters.SoundChangeReceiver
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import dagger.Lazy
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class AppInitializer(
    private val sessionHolder: SessionHolder,
    private val alarmRepository: AlarmRepository,
    private val applicationInteractor: ApplicationInteractor,
    private val billingManager: BillingManager,
    private val context: Context,
    private val alarmNotifier: @JvmSuppressWildcards Lazy<AlarmNotifier>,
    private val alarmScheduler: @JvmSuppressWildcards Lazy<AlarmScheduler>,
    private val errorReporter: @JvmSuppressWildcards CrashReporter,
) {

    /**
     * Background work launched here outlives initialize(). Because of the SupervisorJob, a failing
     * child does not cancel its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     *  Initializes application data.
     */
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    suspend fun initialize() {
        Timber.d("Initializing")

        val channelNotifier = alarmNotifier.get()
        val notificationManager = channelNotifier.notificationManagerProvider.get()

        // The maintenance and alarm channels use low importance, while ringing and check_if_awake
        // use max importance so they can interrupt the user.
        val channelMaintenance = channelNotifier.createChannel(
            NotificationManager.IMPORTANCE_LOW,
            "maintenance",
            context.getString(R.string.label_channel_maintenance),
            false,
        )
        val channelAlarm = channelNotifier.createChannel(
            NotificationManager.IMPORTANCE_LOW,
            "alarm",
            context.getString(R.string.label_channel_alarm),
            false,
        )
        val channelRinging = channelNotifier.createChannel(
            NotificationManager.IMPORTANCE_MAX,
            "ringing_alarm",
            context.getString(R.string.label_channel_ringing_alarm),
            false,
        )
        val channelCheck = channelNotifier.createChannel(
            NotificationManager.IMPORTANCE_MAX,
            "check_if_awake",
            context.getString(R.string.label_channel_check_if_awake),
            true,
        )

        notificationManager.createNotificationChannels(ImmutableList.of(channelMaintenance, channelAlarm, channelRinging, channelCheck))

        applicationInteractor.setInitialized(false)

        // Sign-in is retried without limit on Firebase errors, and the second element of its
        // result is taken as the signed-in user.
        val firebaseUser = runWithRetry {
            sessionHolder.signIn()
        }.second

        val userId = firebaseUser.uid

        Timber.d("Signed in")

        try {
            // Crashlytics errors are swallowed so crash tagging can never stop initialization.
            FirebaseCrashlytics.getInstance().setUserId(userId)
        } catch (ignored: Exception) {
        }

        (sessionHolder.repository as UserRepoImpl).initUser(userId)

        // This is read before the new-user branch can switch the user to local storage, so it
        // reflects the state before this run.
        val wasPreviouslyOnLocalStorage = sessionHolder.isLocalStorage()
        // A missing "first_installation" preference counts as false, which treats the user as new.
        val isNewUser = !applicationInteractor.config.preferences.get().getBoolean("first_installation", false)

        if (isNewUser) {
            val repository = sessionHolder.repository as UserRepoImpl
            val user = checkNotNull(repository.cachedUser)

            // The user is switched to local storage only if not already on it, which avoids a
            // redundant field update.
            if (!user.isLocalStorage()) {
                user.localStorage = true

                repository.updateUserField(true, "localStorage")
            }

            val alarm = AlarmModel
                .Builder()
                .setId("NEW_ALARM_ID")
                .apply {
                    setHour(9)
                    setMinutes(0)
                    setWeekDay(Calendar.SATURDAY, true)
                    setWeekDay(Calendar.SUNDAY, true)
                    setVibrating(true)
                }
                .build()

            alarmRepository.addAlarm(alarm)

            val alarm2 = AlarmModel
                .Builder()
                .setId("NEW_ALARM_ID")
                .apply {
                    setHour(7)
                    setMinutes(0)
                    setWeekDay(Calendar.MONDAY, true)
                    setWeekDay(Calendar.TUESDAY, true)
                    setWeekDay(Calendar.WEDNESDAY, true)
                    setWeekDay(Calendar.THURSDAY, true)
                    setWeekDay(Calendar.FRIDAY, true)
                    addGame(AlarmGameModel.Builder().setId("cards").setDifficulty("easy").build())
                    addPowerUp(AlarmPowerUpModel.Builder().setId("check_if_awake").build())
                    setVibrating(true)
                }
                .build()

            alarmRepository.addAlarm(alarm2)

            applicationInteractor.markSetupDone()

            scope.launch { billingManager.restorePurchases() }
        } else if (!applicationInteractor.config.preferences.get().getBoolean("PREF_DID_ALARM_HANDLER_MIGRATION", false)) {
            // Move existing alarms to the new alarm handler once
            runBlocking { alarmRepository.migrateAlarmHandler() }
            applicationInteractor.markSetupDone()
        }

        // This check uses the value captured earlier, so it also applies to users who have just
        // been switched to local storage.
        if (!wasPreviouslyOnLocalStorage) {
            scope.launch { billingManager.restorePurchases() }
        }

        applicationInteractor.setInitialized(true)

        Timber.d("Initialized")

        // Reschedule alarms whenever they change
        val scheduledAlarms = flow { emitAll(alarmRepository.alarms) }
            .mapLatest { alarms -> alarmScheduler.get().schedule(alarms) }

        // Emits whenever the system time or time zone changes
        val timeChanges = broadcasts(IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        })

        scope.launch {
            // combine emits the latest schedule result once both flows have produced a value, and
            // again whenever either produces a new one.
            combine(scheduledAlarms, timeChanges) { scheduled, _ -> scheduled }
                .collect { scheduled -> alarmNotifier.get().showUpcomingAlarm(scheduled) }
        }

        scope.launch {
            sessionHolder.user.collect { user -> billingManager.onUserChanged(user) }
        }

        // While an alarm is on and the ringer is silent, notification 123 warns of it; its tap
        // (SoundChangeReceiver) shows the alarm volume.
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        val silentStates = broadcasts(IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION)).onStart { emit(Unit) }
            .map { audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT }

        scope.launch {
            combine(alarmRepository.alarms, silentStates) { alarms, silent -> silent && alarms.any { it.isActive } }
                .debounce(500L)
                .collect { warn ->
                    val notifier = alarmNotifier.get()
                    if (warn) notifier.postNotification(123, AlarmNotifier.notificationBuilder(context, "alarm")
                        .setSmallIcon(R.drawable.ic_warning_white_24dp)
                        .setContentTitle(context.getString(R.string.notification_phone_is_silent_title))
                        .setContentText(context.getString(R.string.notification_phone_is_silent_body))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentIntent(PendingIntent.getBroadcast(context, 0, Intent(context, SoundChangeReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
                        .build())
                    else notifier.cancelNotification(123)
                }
        }
    }

    /**
     * Emits whenever one of the filter's broadcasts arrives. The receiver stays registered until
     * the collecting coroutine is cancelled, and is then unregistered.
     */
    private fun broadcasts(filter: IntentFilter) = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                // trySend does not suspend, so the receiver callback never blocks while
                // delivering a signal.
                trySend(Unit)
            }
        }
        context.registerReceiver(receiver, filter)
        awaitClose { context.unregisterReceiver(receiver) }
    }

    /**
     * Runs [block], retrying on Firebase errors with a linearly growing delay.
     */
    suspend fun <T> runWithRetry(block: suspend () -> T): T {
        // The delay grows by 5 seconds per failure: 5 s after the first failure, 10 s after the
        // second, 15 s after the third, and so on.
        var currentDelay = 0

        while (true) {
            try {
                return block()
            } catch (exception: Throwable) {
                // Cancellation is rethrown so that cancelling the caller stops the retry loop.
                if (exception is CancellationException) {
                    throw exception
                }

                if (exception !is FirebaseException) {
                    throw exception
                }

                currentDelay += 1
                Timber.e(exception)
                errorReporter.recordException(null, exception)
                applicationInteractor.errors.tryEmit(exception)
                delay(currentDelay * 5000L)
            }
        }
    }
}
