/*
 * Tests what the alarm's broadcasts lead to, using Ring to start the program, save alarms with
 * games and power-ups, and fire the held PendingIntents. Checks then read the stored alarm state,
 * the posted notifications and the clocks AlarmManager holds. One test swaps RxJava's computation
 * scheduler for a TestScheduler so a ring's timeout can be stepped by hand. The @After resets
 * those plugins and stops Ring. Times are built as LocalDateTime in the default zone and compared
 * as epoch milliseconds.
 */
package com.cyvalor.puzzlealarmclock

import com.cyvalor.puzzlealarmclock.Ring.alarmClock
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import android.app.Notification
import android.content.Intent
import android.text.format.DateFormat
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AlarmPlayer

/**
 * What the alarm's broadcasts start besides the ring answered: an unanswered ring times out, a late
 * delivery is missed, check-if-awake, the bedtime reminder and the pre-alarm notice.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmBroadcastsTest {
    @After
    fun stop() {
        // This undoes the computation-scheduler override from the timeout test; a TestScheduler
        // left in place would only move when advanced by hand.
        RxJavaPlugins.reset()
        Ring.stop()
    }

    @Test
    fun anUnansweredRingTimesOutWithTheRingingNoticeAndSnoozes() {
        Ring.start()
        val id = Ring.save("Deep sleep", listOf(Ring.game("equation")))
        val clock = TestScheduler()
        // The scheduler is installed before the ring fires, so any delay the ring starts on the
        // computation scheduler waits for advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        Ring.foreground(false)
        Ring.fire(alarmClock(id)!!)
        waitFor("ringing") { AlarmPlayer.mediaPlayer?.isPlaying == true }
        // The receiver's notice is swiped away; nobody opens the alarm screen.
        Ring.app.getSystemService(android.app.NotificationManager::class.java)!!.cancelAll()
        assertNull(Ring.notification("ringing_alarm"))

        // Thirty seconds pass on the test clock with no answer. The stored state must then turn to
        // SNOOZE and the ringing notice must be posted again.
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitFor("snoozed") { Ring.load(id).alarmState!!.alarmStateType == AlarmStateType.SNOOZE }
        waitFor("ringing notice") { Ring.notification("ringing_alarm") != null }
    }

    @Test
    fun anAlarmDeliveredTwoHoursLateDoesNotRingButGoesOnWithTheMissedAlarmNotice() {
        Ring.start()
        // Seconds and nanos are zeroed so the stored whole-minute alarm and the epoch-millisecond
        // comparisons match exactly.
        val due = LocalDateTime.now().minusHours(2).withSecond(0).withNano(0)
        val id = Ring.save("Late", listOf(Ring.game("equation")), due = due)
        // The held broadcast as the system delivers it two hours late.
        val held = shadowOf(alarmClock(id)!!.operation!!).savedIntent
        val scheduled = due.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // extra_scheduled_time carries the original trigger time, two hours in the past, alongside
        // the held intent.
        Ring.app.sendBroadcast(Intent(held).putExtra("extra_scheduled_time", scheduled))
        // The next clock is the same minute a day later. For example, an alarm due 06:00 and
        // delivered at 08:00 is expected at 06:00 tomorrow.
        val next = due.plusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        waitFor("rescheduled") { alarmClock(id)?.alarmClockInfo?.triggerTime == next }
        waitFor("missed notice") { Ring.notifications().any { it.channelId == "alarm" } }
        val notice = Ring.notifications().single { it.channelId == "alarm" }
        // The missed notice's title formats the due time as HH:mm or h:mm a, following the
        // device's 24-hour setting.
        assertEquals(Ring.app.getString(R.string.notification_alarm_missed_title, DateTimeFormatter.ofPattern(
            if (DateFormat.is24HourFormat(Ring.app)) "HH:mm" else "h:mm a").format(due)),
            notice.extras.getString(Notification.EXTRA_TITLE))
        // No ring started: the id is not among the ringing ones, no media player exists, and
        // MediaService is not running.
        assertFalse(Ring.interactor.ringingAlarmIds.contains(id))
        assertNull(AlarmPlayer.mediaPlayer)
        assertNull(Ring.service(MediaService::class.java))
    }

    private fun millis(time: LocalDateTime) = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Two minutes ago at a whole minute; the check-if-awake tests use this time and its next-day
     * clock.
     */
    private val due = LocalDateTime.now().minusMinutes(2).withSecond(0).withNano(0)

    /** An alarm with check-if-awake, dismissed by its game: it checks in ten minutes; its id. */
    private fun dismissedCheckingIfAwake(): String {
        Ring.start()
        val id = Ring.save("Up?", listOf(Ring.game("equation")), listOf(Ring.powerUp("check_if_awake")), due = due)
        val view = Ring.ring(id)
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        val dismissed = System.currentTimeMillis()
        waitFor("checking") { Ring.broadcast(id, "CHECK_IF_AWAKE") != null }
        val check = Ring.load(id).alarmState!!
        assertEquals(AlarmStateType.CHECK_IF_AWAKE, check.alarmStateType)
        // A 9 to 11 minute window around the ten minutes leaves room for the time the waits take.
        assertTrue(millis(check.checkIfAwakeTime!!) - dismissed in 9 * 60_000L..11 * 60_000L)
        // The CHECK_IF_AWAKE broadcast is set five minutes before the check time, so a check at
        // 07:10 gives a broadcast at 07:05.
        assertEquals(millis(check.checkIfAwakeTime!!.minusMinutes(5)), Ring.broadcast(id, "CHECK_IF_AWAKE")!!.triggerAtTime)
        return id
    }

    @Test
    fun checkIfAwakeTappedInTimeEndsTheAlarm() {
        val id = dismissedCheckingIfAwake()
        Ring.fire(Ring.broadcast(id, "CHECK_IF_AWAKE")!!)
        waitFor("check notice") { Ring.notification("check_if_awake") != null }
        // Sending the notice's content intent acts as the user's tap.
        Ring.notification("check_if_awake")!!.contentIntent.send()
        val next = millis(due.plusDays(1))
        // Once the user is awake, the clock moves to the same minute the next day.
        waitFor("awake: next occurrence") { alarmClock(id)?.alarmClockInfo?.triggerTime == next }
        assertEquals(AlarmStateType.REGULAR, Ring.load(id).alarmState!!.alarmStateType)
        assertNull(Ring.notification("check_if_awake"))
    }

    @Test
    fun checkIfAwakeUntouchedRingsAgain() {
        val id = dismissedCheckingIfAwake()
        // Left untouched, the alarm's own clock points at the check time, so the alarm rings again
        // from there.
        assertEquals(millis(Ring.load(id).alarmState!!.checkIfAwakeTime!!), alarmClock(id)!!.alarmClockInfo!!.triggerTime)
        Ring.ring(id)
        assertTrue(AlarmPlayer.mediaPlayer!!.isPlaying)
    }

    @Test
    fun theBedtimeReminderComesAndThePreAlarmNoticeOpensTheGamesThatTurnThatRingOff() {
        Ring.start()
        val due = LocalDateTime.now().plusHours(3).withSecond(0).withNano(0)
        val id = Ring.save("Early", listOf(Ring.game("equation")),
            listOf(Ring.powerUp("bedtime_reminder", "BEDTIME_REMINDER_OFFSET" to "120")), due = due)
        val bedtime = Ring.broadcast(id, "BEDTIME_REMINDER")!!
        // The offset 120 is in minutes, so an alarm due in three hours gets its bedtime broadcast
        // two hours before due.
        assertEquals(millis(due.minusHours(2)), bedtime.triggerAtTime)
        Ring.fire(bedtime)
        waitFor("bedtime reminder") { Ring.notification("alarm") != null }
        assertEquals(Ring.app.getString(R.string.notification_bedtime_reminder_title),
            Ring.notification("alarm")!!.extras.getString(Notification.EXTRA_TITLE))

        val preAlarm = Ring.broadcast(id, "PRE_ALARM")!!
        // The pre-alarm broadcast is set one hour before the due time.
        assertEquals(millis(due.minusHours(1)), preAlarm.triggerAtTime)
        Ring.fire(preAlarm)
        // Both notices use the alarm channel; the pre-alarm one is told apart by its single
        // action.
        waitFor("pre-alarm") { Ring.notification("alarm")?.actions?.size == 1 }
        // "Turn off now", tapped on the lock screen (Robolectric's keyguard takes no null
        // callback when unlocked): straight to the games.
        Ring.foreground(false)
        // Ring.open sends the action's PendingIntent, and the screen it starts is read as an alarm
        // view.
        val view = Ring.alarmView(Ring.open(Ring.notification("alarm")!!.actions[0].actionIntent))
        Ring.answer(view, true)
        waitFor("closed") { view.requireActivity().isFinishing }
        // With this ring turned off ahead of time, the clock moves to the next day's occurrence.
        waitFor("the ring turned off: the next day's") { alarmClock(id)?.alarmClockInfo?.triggerTime == millis(due.plusDays(1)) }
    }
}
