/*
 * Robolectric test of SET_ALARM intents from other apps. It starts the main screen, sends a 5:30
 * intent, and checks that SetAlarmActivityImpl saves, lists and schedules the alarm. It then sends
 * a second intent for the same time with another day, which must update that same alarm, keeping
 * its id and name, instead of adding a second one.
 */
package com.cyvalor.puzzlealarmclock

import android.content.Intent
import android.provider.AlarmClock
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.alarmClocks
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.alarms
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.app
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.rowIds
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.startMainScreen
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.startNext
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.waitFor
import com.cyvalor.puzzlealarmclock.features.setalarm.SetAlarmActivityImpl
import java.time.LocalTime
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alarms set by other apps and the assistant through SET_ALARM. */
@RunWith(RobolectricTestRunner::class)
class SetAlarmTest {

    /**
     * EXTRA_DAYS is sent as an ArrayList of Calendar day numbers; FLAG_ACTIVITY_NEW_TASK is needed
     * to start an activity from the application context.
     */
    private fun setAlarm(vararg days: Int): Intent = Intent(AlarmClock.ACTION_SET_ALARM)
        .putExtra(AlarmClock.EXTRA_HOUR, 5).putExtra(AlarmClock.EXTRA_MINUTES, 30)
        .putExtra(AlarmClock.EXTRA_DAYS, ArrayList(days.toList())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @Test
    fun setAlarmAddsAListedScheduledAlarmAndThenTakesTheAlarmAtThatTime() {
        val main = startMainScreen()
        app.startActivity(setAlarm(Calendar.MONDAY).putExtra(AlarmClock.EXTRA_MESSAGE, "Run").putExtra(AlarmClock.EXTRA_VIBRATE, true))
        // The activity the intent started, taken from the shadow's queue.
        val screen = startNext()
        assertTrue(screen is SetAlarmActivityImpl)
        // Polls until the screen is finishing and an alarm at 5:30 exists.
        waitFor("saved") { screen.isFinishing && alarms().any { it.hour == 5 && it.minutes == 30 } }
        val run = alarms().single { it.hour == 5 && it.minutes == 30 }
        assertEquals("Run", run.name)
        assertTrue(run.isActive && run.vibrating)
        waitFor("listed") { run.id() in rowIds(main) }
        // Exactly one AlarmManager clock for the alarm, at 05:30.
        waitFor("scheduled") { alarmClocks(run.id()).map { it.toLocalTime() } == listOf(LocalTime.of(5, 30)) }

        app.startActivity(setAlarm(Calendar.FRIDAY))
        val again = startNext()
        // Stored days are a bitmask by Calendar number: MONDAY (2) and FRIDAY (6) give 4 | 64 =
        // 68, so the second intent adds Friday to Monday.
        val days = (1 shl Calendar.MONDAY) or (1 shl Calendar.FRIDAY)
        waitFor("saved again") { again.isFinishing && alarms().any { it.weekDays == days } }
        val taken = alarms().single { it.hour == 5 && it.minutes == 30 }
        // Still a single 5:30 alarm, keeping the first one's id and name.
        assertEquals(listOf(run.id(), "Run"), listOf(taken.id(), taken.name))
    }
}
