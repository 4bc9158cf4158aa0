package com.cyvalor.puzzlealarmclock

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import unnamed.AlarmRepository
import unnamed.MainAlarmViewHolder
import unnamed.MainFragment
import unnamed.ServiceGraph
import unnamed.TipItem

/**
 * Drives the program as it starts (the real Application and graph) for the start and main-list
 * tests: the first run through the setup screen, the main list's rows, the stored alarms and the
 * alarm clocks that AlarmManager holds.
 */
object AlarmListDriver {
    val app: PuzzleAlarmClockApplication
        get() = ApplicationProvider.getApplicationContext()
    val graph: ServiceGraph
        get() = app.generatedComponent() as ServiceGraph
    val alarmManager: ShadowAlarmManager
        get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    /** Runs the main thread's work as time goes by, with short sleeps for the background work, until [condition] holds. */
    fun waitUntil(what: String, condition: () -> Boolean) =
        Program.waitFor(what, 10_000) { ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); condition() }

    /** Starts the activity of the intent as the system would. */
    fun start(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        .also { controllers[it.get()] = it }.get()

    /** The controllers of the started activities, to take them through their life cycle. */
    val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

    /** The next activity the program started, once it has started one. */
    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil("an activity started") { shadowOf(app).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    /** The first run: the launcher sends the user to the setup screen, which comes back to the main screen. */
    fun firstRun(): MainActivityImpl {
        val launcher = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals(MainActivityImpl::class.java, launcher.javaClass)
        start(nextStarted())
        val main = start(nextStarted()) as MainActivityImpl
        waitUntil("the two seeded alarms listed") { alarmRows(main).size == 2 }
        return main
    }

    fun fragment(activity: Activity): MainFragment =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    /** The alarm rows the main list holds now. */
    fun alarmRows(activity: Activity): List<TipItem> = fragment(activity).adapter.pool.let { pool ->
        (0 until pool.size()).map { pool[it] }.filterIsInstance<TipItem>()
    }

    /** The row holders the main list shows, laid out on a 720×1280 screen. */
    fun holders(activity: Activity): List<RecyclerView.ViewHolder> {
        val list: RecyclerView = fragment(activity).binding.list
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }

    /** The row holder shown for the alarm at this time. */
    fun rowAt(activity: Activity, hour: Int, minute: Int = 0): MainAlarmViewHolder = holders(activity)
        .filterIsInstance<MainAlarmViewHolder>()
        .single { (fragment(activity).adapter.pool[it.bindingAdapterPosition] as TipItem).let { row -> row.hour == hour && row.minute == minute } }

    /** The action button of the snackbar the screen shows, once it shows. */
    fun snackbarAction(activity: Activity): Button {
        var action: Button? = null
        waitUntil("a snackbar shown") {
            action = activity.window.decorView.findViewById(com.google.android.material.R.id.snackbar_action)
            action != null
        }
        return action!!
    }

    fun alarms(): List<AlarmModel> = runBlocking { (graph.provider7.get() as AlarmRepository).getAlarms() }

    fun alarmAt(hour: Int): AlarmModel = alarms().single { it.hour == hour }

    /** The alarm clocks set now for the alarm, by its AlarmReceiver broadcast. */
    fun alarmClocks(alarm: AlarmModel): List<ShadowAlarmManager.ScheduledAlarm> = alarmManager.scheduledAlarms.filter {
        it.alarmClockInfo != null && shadowOf(it.operation).savedIntent.getStringExtra("extra_alarm_id") == alarm.id()
    }

    /** The next time at hour:00 on one of these days, as epoch milliseconds in the default zone. */
    fun nextAt(hour: Int, days: Set<DayOfWeek>): Long {
        val now = LocalDateTime.now()
        var date = LocalDate.now()
        while (date.dayOfWeek !in days || !date.atTime(hour, 0).isAfter(now)) date = date.plusDays(1)
        return date.atTime(LocalTime.of(hour, 0)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    val WEEKDAYS = setOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY)
}
