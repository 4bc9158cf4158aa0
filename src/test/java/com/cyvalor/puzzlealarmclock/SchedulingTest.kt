/*
 * Robolectric tests of rescheduling after system events. Each test drives the app with broadcasts
 * (boot, package replaced, time zone, time, exact-alarm permission), runs every RescheduleService
 * start by hand through runStartedServices, and polls until the AlarmManager shadow holds the
 * expected trigger times. Before each test WorkManager gets the app's configuration with a
 * synchronous executor. The default time zone is saved when the test instance is made and restored
 * after each test, since one test changes it. The checks compare exact epoch millis, so a
 * duplicate or a missing AlarmManager entry fails the test.
 */
package com.cyvalor.puzzlealarmclock

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import com.cyvalor.puzzlealarmclock.AlarmListDriver.WEEKDAYS
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmClocks
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmManager
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarms
import com.cyvalor.puzzlealarmclock.AlarmListDriver.app
import com.cyvalor.puzzlealarmclock.AlarmListDriver.firstRun
import com.cyvalor.puzzlealarmclock.AlarmListDriver.graph
import com.cyvalor.puzzlealarmclock.AlarmListDriver.nextAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.rowAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.waitUntil
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.services.RescheduleService
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import unnamed.AlarmInteractor

/** The engine schedules the alarms again after the system events that lose or move them. */
@RunWith(RobolectricTestRunner::class)
class SchedulingTest {
    /**
     * JUnit makes a new instance for each test, so this is the zone in force before that test
     * changed anything.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Counts starts so each startCommand gets a new, growing start id, beginning at 1.
     */
    private var startId = 0

    /** WorkManager with the app's configuration, running its work at once (its singleton outlives a test). */
    @Before
    fun workManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app,
        Configuration.Builder(app.workManagerConfiguration).setExecutor(SynchronousExecutor()).build())

    /**
     * Puts back the zone captured at construction, after every test, so a zone set by one test
     * does not reach the next.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** The first run with both seeded alarms switched on from their rows. */
    private fun bothOn() {
        val main = firstRun()
        // Tapping each seeded row's switch turns it on; the rows are found by their hour, 7 and 9.
        rowAt(main, 7).alarmBinding.activeSwitch.performClick()
        rowAt(main, 9).alarmBinding.activeSwitch.performClick()
        assertScheduledAtNextTimes()
    }

    /** What the system loses on a boot or an update: every alarm the app set. */
    private fun clearAlarmManager() {
        val manager = app.getSystemService(AlarmManager::class.java)!!
        // Cancels each scheduled PendingIntent through the real manager; the !! fails if an entry
        // was set without a PendingIntent.
        alarmManager.scheduledAlarms.forEach { manager.cancel(it.operation!!) }
    }

    /** Runs the services the program started, as the system would. */
    private fun runStartedServices() {
        // Runs until the shadow has no more started services; any service other than
        // RescheduleService fails the assertion.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            assertEquals(RescheduleService::class.java.name, intent.component!!.className)
            // Builds the service from the started intent and runs create and startCommand at once,
            // on this thread.
            Robolectric.buildService(RescheduleService::class.java, intent).create().startCommand(0, ++startId)
        }
    }

    /**
     * Services are run inside the poll, so starts that come after the broadcast are handled before
     * each check.
     */
    private fun assertScheduledAtNextTimes() = waitUntil("both alarms at their next times") {
        runStartedServices()
        // Each alarm must have exactly one clock at its next time: the 7 o'clock alarm on weekdays
        // and the 9 o'clock alarm on Saturday and Sunday.
        alarmClocks(alarmAt(7)).map { it.triggerAtMs } == listOf(nextAt(7, WEEKDAYS)) &&
            alarmClocks(alarmAt(9)).map { it.triggerAtMs } == listOf(nextAt(9, setOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY)))
    }

    @Test
    fun eachRescheduleBroadcastLeavesEveryActiveAlarmScheduledAtItsNextTime() {
        // Exact alarms are allowed, so the permission-changed broadcast below reports the allowed
        // state.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        bothOn()
        // For each action, AlarmManager is emptied first, so the check passes only if this
        // broadcast set the alarms again.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_TIMEZONE_CHANGED,
                AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)) {
            clearAlarmManager()
            // setPackage limits delivery to the app's own receivers.
            app.sendBroadcast(Intent(action).setPackage(app.packageName))
            assertScheduledAtNextTimes()
        }
    }

    @Test
    fun theTimeZoneReceiverReschedulesOnTheNewZonesClockWhenTheOffsetChangesOnly() {
        // The test starts in UTC so the wall-clock times below are fixed instants.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        firstRun()
        // "Tea", every day at the minute an hour ago: in UTC its next time is tomorrow.
        val tea = LocalDateTime.now().minusHours(1).withSecond(0).withNano(0)
        (graph.provider2.get() as AlarmInteractor).saveAlarm(AlarmModel.Builder().setId("NEW_ALARM_ID").setName("Tea")
            .setHour(tea.hour).setMinutes(tea.minute).setAllWeekdays().setActive(true)
            .setAlarmState(AlarmStateModel.Builder().setAlarmStateType(AlarmStateType.REGULAR).setScheduledTime(tea.plusDays(1)).build()).build())
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName))
        // The receiver stores the current zone id under PREF_TIMEZONE, and this waits for it.
        waitUntil("the zone saved") { prefs.getString("PREF_TIMEZONE", null) == "UTC" }

        // The same offset: the receiver reschedules nothing.
        runStartedServices()
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.packageName))
        // Delivers the queued broadcast before checking that no service was started.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedService)

        // Five hours back: there, Tea's time is still to come today, in four hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+5"))
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName))
        // Tea's 09:15 is now local to UTC−5, which is 14:15 UTC: the UTC instant of tea plus five
        // hours. From 10:15 UTC that is four hours ahead, and the same holds near midnight.
        val inFourHours = tea.atZone(ZoneId.of("UTC")).toInstant().toEpochMilli() + 5 * 3_600_000
        waitUntil("Tea today in the new zone") {
            runStartedServices()
            alarmClocks(alarms().single { it.name == "Tea" }).map { it.triggerAtMs } == listOf(inFourHours)
        }
        // The stored zone follows the new default.
        assertEquals("Etc/GMT+5", prefs.getString("PREF_TIMEZONE", null))
    }

    @Test
    fun theStartUpWorksTimeReceiverShowsTheUpcomingNoticeAgainAfterAClockChange() {
        firstRun()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.packageName))
        // Waits for the receiver to store a zone, so the notice below comes from saving the alarm
        // and not from this broadcast.
        waitUntil("the zone saved") { prefs.getString("PREF_TIMEZONE", null) != null }
        // 30 minutes ahead, moved one minute on when that lands on minute 0; 09:30:40 gives
        // 10:00:40, then 10:01:40, then 10:01:00.
        val soon = LocalDateTime.now().plusMinutes(30).let { if (it.minute == 0) it.plusMinutes(1) else it }.withSecond(0).withNano(0)
        (graph.provider2.get() as AlarmInteractor).saveAlarm(AlarmModel.Builder().setId("NEW_ALARM_ID")
            .setHour(soon.hour).setMinutes(soon.minute).setActive(true)
            .setAlarmState(AlarmStateModel.Builder().setAlarmStateType(AlarmStateType.REGULAR).setScheduledTime(soon).build()).build())
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("the upcoming notice shown") { notices.allNotifications.isNotEmpty() }
        // Clearing every notification means the next wait passes only if the time change posts the
        // notice again.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()

        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.packageName))
        val alarm = alarms().single { it.hour == soon.hour && it.minutes == soon.minute }
        // The upcoming notice's id is the hashCode of the alarm's id.
        waitUntil("the upcoming notice shown again") { notices.getNotification(alarm.id().hashCode()) != null }
        // After the time change the alarm still has exactly one clock, not a duplicate.
        assertEquals(1, alarmClocks(alarm).size)
    }

    @Test
    fun theBedtimePowerUpSchedulesItsReminderAtItsOffsetBeforeTheAlarm() {
        firstRun()
        val time = LocalDateTime.now().plusDays(1).withSecond(0).withNano(0)
        (graph.provider2.get() as AlarmInteractor).saveAlarm(AlarmModel.Builder().setId("NEW_ALARM_ID")
            .setHour(time.hour).setMinutes(time.minute).setActive(true)
            .addPowerUp(AlarmPowerUpModel.Builder().setId("bedtime_reminder").putSettingEntry("BEDTIME_REMINDER_OFFSET", "120").build())
            .setAlarmState(AlarmStateModel.Builder().setAlarmStateType(AlarmStateType.REGULAR).setScheduledTime(time).build()).build())
        val millis = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Maps each scheduled broadcast's "extra_type" to its trigger time, with "ALARM" when the
        // extra is absent; associate keeps the last entry for a repeated key.
        fun broadcasts() = alarmManager.scheduledAlarms.associate {
            (shadowOf(it.operation).savedIntent.getStringExtra("extra_type") ?: "ALARM") to it.triggerAtMs
        }
        // The reminder offset "120" is in minutes: 120 × 60_000 = 7_200_000 ms before the alarm.
        // The pre-alarm is expected one hour before it.
        val expected = mapOf("ALARM" to millis, "PRE_ALARM" to millis - 3_600_000, "BEDTIME_REMINDER" to millis - 7_200_000)
        waitUntil("the alarm, pre-alarm and reminder scheduled") { broadcasts() == expected }
    }
}
