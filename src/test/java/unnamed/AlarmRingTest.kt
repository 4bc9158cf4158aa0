/*
 * Builds the alarm engine by hand over an in-memory Room database, then drives two paths through
 * it. setUp wires the repository, notifier, settings, analytics, interactor and scheduler to one
 * another, mostly through lambdas, so each part is looked up only when it is used. The first test
 * broadcasts to an AlarmReceiver whose fields are set directly. The second hosts the game preview
 * fragment in an activity whose fragment component injects it as the test says. The database is
 * closed after each test.
 */
package unnamed

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvalor.puzzlealarmclock.Program
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The ring of an alarm: the receiver AlarmManager fires, the media service, and the alarm screen
 * with its games, snooze and end, over the real engine and an in-memory database; the graph's part
 * (injection) is done by hand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlarmRingTest {
    /** An activity whose fragment component injects the screen's fragment as the test says. */
    class HostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        /**
         * Hilt's fragment code asks the activity for generatedComponent and takes a builder
         * through the entry point; this builder ignores the fragment and builds a component whose
         * two inject methods both pass the view to the companion's inject.
         */
        private val component = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
                override fun build(): FragmentComponent = object : FragmentComponent, AlarmViewInjector, GamePreviewViewInjector {
                    override fun injectAlarmView(view: AlarmView) = inject(view)
                    override fun injectGamePreviewView(view: GamePreviewView) = inject(view)
                }
            }
        }

        override fun generatedComponent(): Any = component

        companion object {
            /**
             * This lives in the companion, so it is shared by every HostActivity; show sets it
             * before each activity is built, and the default does nothing.
             */
            var inject: (Fragment) -> Unit = {}
        }
    }

    /**
     * A TipRepository with fixed answers, where only the snooze length comes from the constructor;
     * getUser throws, so any code under test that asks for the user fails there.
     */
    class User(private val snooze: Int) : TipRepository {
        override suspend fun initUser(userId: String) = true
        override suspend fun getUser() = error("no user")
        override fun incrementDismissCount(category: String) {}
        override fun invalidateCache() {}
        override suspend fun getDismissCount(category: String) = 0
        override suspend fun isPremium() = false
        override suspend fun isRemoveAds() = false
        override suspend fun getStartedAlarmCount() = 0
        override suspend fun getSnoozeTime() = snooze
        override suspend fun getSilenceAlarmAfter() = -1
        override suspend fun getOwnedProducts() = emptyList<String>()
        override suspend fun shownSwipeOnboarding() = true
        override suspend fun getDaysSinceInstall() = 0
    }

    private lateinit var context: Application
    private lateinit var db: PacDatabase
    private lateinit var repository: AlarmRepository
    private lateinit var interactor: AlarmInteractor
    private lateinit var notifier: AlarmNotifier
    private lateinit var analytics: AlarmAnalytics
    private lateinit var applicationInteractor: ApplicationInteractor
    /**
     * One CrashReporter is given to every part, so all of them report to the same instance.
     */
    private val crash = CrashReporter()

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        // FirebaseApp is initialised before anything can reach FirebaseAnalytics through the
        // analytics lambda below.
        FirebaseApp.initializeApp(context)
        // Granted so the receiver test can post its ringing notification.
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The bundled tone's resource URI; the media shadow is given its info, 1000 ms long with
        // no delay, so a player on it can be prepared.
        val tone = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.alarm_tone)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        // allowMainThreadQueries lets the runBlocking calls on the test thread reach the database.
        db = Room.inMemoryDatabaseBuilder(context, PacDatabase::class.java).allowMainThreadQueries().build()
        repository = AlarmRepository(db)
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        notifier = AlarmNotifier(context, { alarmManager }, { context.getSystemService(NotificationManager::class.java) },
            { NotificationManagerCompat.from(context) })
        // The remote config lambda throws, so any path that reads remote config fails the test.
        val settings = AppSettings(context, { prefs }, { error("no remote config") }, { notifier })
        analytics = AlarmAnalytics({ FirebaseAnalytics.getInstance(context) },
            UserRepoImpl({ MainScope() }, { prefs }, Dispatchers.IO), settings, crash)
        // The interactor and the scheduler need each other: the interactor gets a lambda over this
        // lateinit, which is set on the following line, so that lambda must not be called before
        // then.
        lateinit var scheduler: AlarmScheduler
        interactor = AlarmInteractor(repository, { notifier }, { alarmManager }, { scheduler }, settings, User(9), crash)
        scheduler = AlarmScheduler(context, interactor, { alarmManager }, analytics, { error("no bedtime") }, { notifier }, settings, crash)
        applicationInteractor = ApplicationInteractor(settings, { error("no start-up") })
        // Marked initialised here; the start-up lambda above throws if anything calls it.
        applicationInteractor.setInitialized(true)
    }

    @After
    fun tearDown() {
        db.close()
    }

    /**
     * Returns what addAlarm stores, and the receiver test fires with that alarm's id.
     */
    private fun save(alarm: AlarmModel) = runBlocking { repository.addAlarm(alarm) }

    /**
     * An active alarm at 7:05 with one easy equation game, in the REGULAR state and scheduled for
     * now.
     */
    private fun alarm(): AlarmModel = AlarmModel.Builder().setId("NEW_ALARM_ID").setName("Wake up").setHour(7).setMinutes(5)
        .setActive(true).setGameModels(listOf(AlarmGameModel.Builder().setId("equation").setDifficulty("easy").build()))
        .setAlarmState(AlarmStateModel.Builder().setAlarmStateType(AlarmStateType.REGULAR).setScheduledTime(LocalDateTime.now()).build()).build()

    /** Runs the main looper, its clock along with real time, until check holds. */
    private fun waitFor(what: String, check: () -> Boolean) = Program.waitFor(what, 10_000) { check() }

    /**
     * Sends the test.ALARM action to this package with the alarm id and the scheduled time in ms;
     * only a receiver registered for that action, as in the test, receives it.
     */
    private fun fire(receiver: AlarmReceiver, id: String, scheduled: Long) {
        context.sendBroadcast(Intent("test.ALARM").setPackage(context.packageName)
            .putExtra("extra_alarm_id", id).putExtra("extra_scheduled_time", scheduled))
    }

    @Test
    fun receiverRingsAFreshAlarm() {
        // Injection is done by hand: every field the receiver uses is set, and isInjected is true.
        val receiver = AlarmReceiver()
        receiver.isInjected = true
        receiver.alarmInteractor = interactor
        receiver.applicationInteractor = applicationInteractor
        receiver.analyticsInteractor = analytics
        receiver.alarmNotifier = notifier
        receiver.crashReporter = crash
        context.registerReceiver(receiver, IntentFilter("test.ALARM"), Context.RECEIVER_NOT_EXPORTED)
        // This process is reported as cached, so the receiver runs as it would with the app in the
        // background.
        val info = ActivityManager.RunningAppProcessInfo(context.packageName, Process.myPid(), null)
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

        val fresh = save(alarm())
        fire(receiver, fresh.id(), System.currentTimeMillis())
        // Waits until a notification has been posted and the wake lock registry is empty again.
        waitFor("ringing") { notifications.allNotifications.isNotEmpty() && WakeLockRegistry.locks.isEmpty() }
        assertTrue(interactor.ringingAlarmIds.contains(fresh.id()))
        val ringing = notifications.allNotifications.single()
        assertEquals("ringing_alarm", ringing.channelId)
        assertTrue(ringing.fullScreenIntent != null)
        // Drains every started service and keeps only the MediaService starts, in the order they
        // were made.
        val starts = generateSequence { shadowOf(context).nextStartedService }
            .filter { it.component?.className == MediaService::class.java.name }.toList()
        // The first MediaService start has no media_state extra; the second carries it, set to
        // true.
        assertEquals(listOf(false, true), starts.map { it.hasExtra("media_state") })
        assertTrue(starts[1].getBooleanExtra("media_state", false))
    }

    /**
     * The injector is set before the activity is built, and commitNow adds the fragment under
     * android.R.id.content, so it is attached when show returns.
     */
    private fun show(fragment: AlarmFragmentBase<*>, args: Bundle, inject: (Fragment) -> Unit) {
        HostActivity.inject = inject
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        fragment.arguments = args
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @Test
    fun previewRunsOneGame() {
        // The presenter gets the real game factory with a torch controller built on demand, tags
        // read from the database, and the shared analytics and crash reporter.
        val presenter = GamePreviewPresenter(GameFactory(crash) { TorchController(context) }, TagRepository(db), analytics, crash)
        val view = GamePreviewView()
        show(view, Bundle().apply {
            putString("extra_game_id", "maze")
            putString("extra_difficulty", "medium")
            putStringArrayList("extra_tags", arrayListOf())
        }) {
            view.previewPresenter = presenter
            view.crashReporter = crash
        }
        waitFor("game") { view.currentGame != null }
        assertEquals(40, view.currentGame!!.maxProgress)
        // Win is called directly on the game, and the preview is expected to finish its activity
        // in response.
        view.currentGame!!.onWin()
        waitFor("closed") { view.requireActivity().isFinishing }
    }
}
