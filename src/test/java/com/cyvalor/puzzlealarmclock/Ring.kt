package com.cyvalor.puzzlealarmclock

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import com.cyvalor.puzzlealarmclock.databinding.EquationCaptchaBinding
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import unnamed.AlarmInteractor
import unnamed.AlarmView
import unnamed.ServiceGraph

/**
 * The host's part for the ring tests: starts the program as its launcher does (first run: setup,
 * sign-in, two seeded alarms), keeps the system's side (delivering started services, firing what
 * AlarmManager holds, opening notifications' intents) and waits for background work.
 */
object Ring {
    val app: PuzzleAlarmClockApplication get() = ApplicationProvider.getApplicationContext()
    val graph: ServiceGraph get() = app.generatedComponent() as ServiceGraph
    val interactor: AlarmInteractor get() = graph.provider2.get() as AlarmInteractor
    private val services = HashMap<Class<*>, ServiceController<out Service>>()
    /** The screen opened last, as the system holds it (new intents go to it). */
    lateinit var screen: ActivityController<out Activity>

    /** Launcher → setup → main screen, as StartProgram does; the sounds play as one second each. */
    fun start() {
        services.clear()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        Program.start()
        waitFor("alarms seeded") { runBlocking { interactor.repository.getAlarms() }.isNotEmpty() }
    }

    /** No screen of the app is in front (the phone sleeps, locked), or one is. */
    fun foreground(visible: Boolean) {
        shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(!visible)
        val info = ActivityManager.RunningAppProcessInfo(app.packageName, Process.myPid(), null)
        info.importance = if (visible) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(info))
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }

    /** Runs the main looper and the system's part until check holds (background work, timers). */
    fun waitFor(what: String, seconds: Int = 15, check: () -> Boolean) =
        Program.waitFor(what, seconds * 1000L) { deliverServices(); check() }

    fun game(id: String, difficulty: String = "easy", repeat: Int = 1): AlarmGameModel =
        AlarmGameModel.Builder().setId(id).setDifficulty(difficulty).setRepeatCount(repeat).build()

    fun powerUp(id: String, vararg settings: Pair<String, String>): AlarmPowerUpModel =
        AlarmPowerUpModel.Builder().setId(id).setSettings(mapOf(*settings)).build()

    /**
     * Saves a new active alarm, every day at the minute of due, through the program, as stored when
     * due comes (by default two minutes ago: its time has just come); its id.
     */
    fun save(name: String, games: List<AlarmGameModel>, powerUps: List<AlarmPowerUpModel> = emptyList(),
             due: LocalDateTime = LocalDateTime.now().minusMinutes(2).withSecond(0).withNano(0),
             change: (AlarmModel.Builder) -> Unit = {}): String {
        val before = runBlocking { interactor.repository.getAlarms() }.map { it.id() }.toSet()
        val builder = AlarmModel.Builder().setId("NEW_ALARM_ID").setName(name).setHour(due.hour).setMinutes(due.minute)
            .setAllWeekdays().setActive(true).setGameModels(games).setPowerUpModels(powerUps)
            .setAlarmState(AlarmStateModel.Builder().setAlarmStateType(AlarmStateType.REGULAR).setScheduledTime(due).build())
        change(builder)
        interactor.saveAlarm(builder.build())
        var id: String? = null
        waitFor("saved") {
            id = runBlocking { interactor.repository.getAlarms() }.map { it.id() }.firstOrNull { it !in before }
            id != null && alarmClock(id!!) != null
        }
        return id!!
    }

    fun load(id: String): AlarmModel = runBlocking { interactor.repository.getAlarm(id) }!!

    /** The alarm clock AlarmManager holds for the alarm. */
    fun alarmClock(id: String): ShadowAlarmManager.ScheduledAlarm? =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.firstOrNull {
            it.alarmClockInfo != null && it.operation != null && shadowOf(it.operation!!).savedIntent.action!!.endsWith("ALARM_TRIGGER.$id")
        }

    /** A side broadcast AlarmManager holds for the alarm (NotificationReceiver's extra_type). */
    fun broadcast(id: String, type: String): ShadowAlarmManager.ScheduledAlarm? =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.firstOrNull {
            val intent = it.operation?.let { op -> shadowOf(op).savedIntent }
            intent != null && intent.getStringExtra("extra_alarm_id") == id && intent.getStringExtra("extra_type") == type
        }

    /** AlarmManager's time comes: it sends the PendingIntent it holds. */
    fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) {
        alarm.operation!!.send()
        idle()
    }

    fun notifications(): List<Notification> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    fun notification(channel: String): Notification? = notifications().firstOrNull { it.channelId == channel }

    /**
     * The system's part for services: it destroys those that stopped themselves, and creates (once)
     * and hands the intent to each service the app started.
     */
    fun deliverServices() {
        services.entries.removeIf { (_, controller) -> shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() } }
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val type = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            val controller = services.getOrPut(type) { Robolectric.buildService(type, intent).create() }
            controller.withIntent(intent).startCommand(0, 1)
        }
    }

    fun service(type: Class<out Service>): Service? = services[type]?.get()

    /** Opens an activity PendingIntent (a notification's tap, action or full-screen intent). */
    fun open(pendingIntent: PendingIntent): Activity {
        pendingIntent.send()
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.last()
        screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        return screen.get()
    }

    /**
     * The program's end in this process: a ring still going is stopped (its player is static), and
     * the Firebase stand-ins outlive the test (as Firebase does), so the signed-in user is signed
     * out for the tests after.
     */
    fun stop() {
        MediaService.stop()
        deliverServices()
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
    }

    fun alarmView(activity: Activity): AlarmView = (activity as AlarmActivityImpl).fragment as AlarmView

    /** Whether a scene of the alarm screen shows. */
    fun shows(scene: unnamed.ViewBinding): Boolean = scene.root.parent != null

    /** Fires the alarm with the phone asleep, and opens the alarm screen as its notice does. */
    fun ring(id: String): AlarmView {
        foreground(false)
        fire(alarmClock(id)!!)
        waitFor("ringing notice") { notification("ringing_alarm") != null && service(MediaService::class.java) != null }
        val activity = open(notification("ringing_alarm")!!.fullScreenIntent)
        val view = alarmView(activity)
        waitFor("pre-game") { shows(view.preGameBinding) }
        return view
    }

    /** Reads the equation shown ("15 + 4 =") and types its answer, or a wrong one. */
    fun answer(view: AlarmView, right: Boolean) {
        waitFor("equation") { view.currentGame != null && shows(view.gameBinding) }
        val binding = view.currentGame!!.binding as EquationCaptchaBinding
        val (a, op, b) = binding.equationView.text.toString().removeSuffix(" =").split(" ")
        val result = if (op == "+") a.toInt() + b.toInt() else a.toInt() - b.toInt()
        binding.resultInput.setText((if (right) result else result + 1).toString())
        binding.checkButton.performClick()
    }

}
