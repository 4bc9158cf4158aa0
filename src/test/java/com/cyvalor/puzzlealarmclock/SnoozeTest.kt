/*
 * Drives one snooze from start to end through the Ring helpers. It sets the user's snooze length,
 * saves an alarm whose power-up allows one snooze, rings it and taps the pre-game screen. It then
 * checks the new wake-up time in AlarmManager, the stored state and count, and the notification,
 * and rings the alarm a second time. Ring.start opens the test, and Ring.stop is the @After hook.
 */
package com.cyvalor.puzzlealarmclock

import android.view.View
import com.cyvalor.puzzlealarmclock.Ring.alarmClock
import com.cyvalor.puzzlealarmclock.Ring.shows
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AlarmPlayer
import unnamed.UserRepoImpl

/** Snooze on the alarm screen: the user's snooze length, its notice, the ring again, its limit. */
@RunWith(RobolectricTestRunner::class)
class SnoozeTest {
    /**
     * JUnit runs this after each test, even a failed one, so every test ends with Ring.stop.
     */
    @After
    fun stop() = Ring.stop()

    @Test
    fun snoozeRingsAgainAfterTheUsersSnoozeLengthUntilItsLimit() {
        Ring.start()
        // The snooze length as the settings screen saves it.
        val user = Ring.graph.provider15.get() as UserRepoImpl
        // The loaded user's snoozeTime is set and the same field is then written through
        // updateUserField, so 7 is both in the object and in the write the repository receives.
        runBlocking { user.getUser() }.snoozeTime = 7
        user.updateUserField(7, "snoozeTime")
        // The snooze_limit power-up with TYPE_SNOOZE_LIMIT set to 1 allows one snooze, which the
        // second ring checks by the hidden snooze button.
        val id = Ring.save("Nap", listOf(Ring.game("equation")), listOf(Ring.powerUp("snooze_limit", "TYPE_SNOOZE_LIMIT" to "1")))

        val view = Ring.ring(id)
        assertEquals(View.VISIBLE, view.preGameBinding.preGameSnooze.visibility)
        // Tapping the pre-game root is what snoozes here; the visibility check above only shows
        // that snooze is offered.
        view.preGameBinding.preGameRoot.performClick()
        waitFor("snooze scene") { shows(view.snoozeBinding) }
        // Taken once the snooze scene shows, so the new trigger is measured from a moment just
        // after the tap.
        val clicked = System.currentTimeMillis()
        // Waits until AlarmManager holds a trigger later than that moment, that is, until the
        // snooze has been scheduled.
        waitFor("snoozed") { alarmClock(id)!!.alarmClockInfo!!.triggerTime > clicked }
        assertEquals(AlarmStateType.SNOOZE, Ring.load(id).alarmState!!.alarmStateType)
        waitFor("closed, silent") { view.requireActivity().isFinishing && AlarmPlayer.mediaPlayer == null }
        val rings = alarmClock(id)!!.alarmClockInfo!!.triggerTime
        // Worked numbers: 7 * 60_000 = 420000 ms, so the trigger must fall 360000 to 480000 ms
        // after the tap, a margin of one minute either side.
        assertTrue("rings at +7 min", rings - clicked in 7 * 60_000L - 60_000L..7 * 60_000L + 60_000L)
        assertEquals(1, Ring.load(id).alarmState!!.snoozeCount)
        // single fails unless exactly one notification on the alarm channel has one action.
        val notice = Ring.notifications().single { it.channelId == "alarm" && it.actions?.size == 1 }
        assertEquals(app.getString(R.string.notification_action_pre_alarm_turn_off_now), notice.actions[0].title.toString())

        // At the snooze time it rings again; the limit of one snooze is reached.
        val again = Ring.ring(id)
        // The second ring plays sound again, and with snoozeCount 1 against a limit of 1 the
        // snooze button is GONE.
        assertTrue(AlarmPlayer.mediaPlayer!!.isPlaying)
        assertEquals(View.GONE, again.preGameBinding.preGameSnooze.visibility)
    }

    private val app get() = Ring.app
}
