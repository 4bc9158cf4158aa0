/*
 * Robolectric tests that take an alarm from saved to ringing to ended. Each test calls Ring.start,
 * saves an alarm with an equation game, makes it ring, acts on the alarm screen's views, and then
 * polls with waitFor for the effects that follow: the player and MediaService gone, the next
 * AlarmManager clock, and the stored state. Ringing starts either from Ring.ring or by firing the
 * alarm's AlarmManager clock and launching the activity intent the app started. Ring.stop runs
 * after every test, whether it passed or failed.
 */
package com.cyvalor.puzzlealarmclock

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import com.cyvalor.puzzlealarmclock.Ring.alarmClock
import com.cyvalor.puzzlealarmclock.Ring.shows
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AlarmPlayer
import unnamed.AlarmView

/** An alarm fires from AlarmManager, rings, and is ended on its alarm screen. */
@RunWith(RobolectricTestRunner::class)
class RingingTest {
    /**
     * JUnit runs this after each test even when an assertion throws, so it pairs with the
     * Ring.start at the top of every test.
     */
    @After
    fun stop() = Ring.stop()

    @Test
    fun twoRightAnswersDismissAndScheduleTheNextOccurrence() {
        Ring.start()
        // Two minutes in the past, cut to the whole minute, so the next occurrence is an exact
        // minute that compares equal to the stored LocalDateTime; at 07:32:45.123 this gives
        // 07:30:00, and the expected next time is 07:30:00 tomorrow.
        val due = LocalDateTime.now().minusMinutes(2).withSecond(0).withNano(0)
        // With repeat = 2 the game must be answered right twice: the first right answer leads to
        // the success screen, and the second closes the screen.
        val id = Ring.save("Wake up", listOf(Ring.game("equation", repeat = 2)), due = due)
        val view = Ring.ring(id)
        // The !! also fails the test when no player was created.
        assertTrue(AlarmPlayer.mediaPlayer!!.isPlaying)
        assertEquals("Wake up", view.preGameBinding.preGameName.text.toString())
        assertEquals(View.VISIBLE, view.preGameBinding.preGameSnooze.visibility)

        // One long click on the stop view leaves the pre-game screen; the second answer below
        // follows the success screen without it.
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        waitFor("success") { shows(view.gameSuccessBinding) }
        Ring.answer(view, true)
        waitFor("closed") { view.requireActivity().isFinishing }
        // Both the player and the media service must be released, so this polls until each has
        // gone.
        waitFor("sound off") { AlarmPlayer.mediaPlayer == null && Ring.service(MediaService::class.java) == null }
        // Its next occurrence: tomorrow at its time.
        val next = due.plusDays(1)
        waitFor("next occurrence") {
            // The stored next time is turned into epoch millis in the system zone to compare with
            // AlarmManager's trigger time; the ?. chain keeps polling while no clock is set yet
            // instead of throwing.
            alarmClock(id)?.alarmClockInfo?.triggerTime == next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        val alarm = Ring.load(id)
        assertTrue(alarm.isActive)
        assertEquals(AlarmStateType.REGULAR, alarm.alarmState!!.alarmStateType)
        assertEquals(next, alarm.alarmState!!.scheduledTime)
        // Once dismissed, the alarm's id must be gone from the interactor's ringing set.
        assertFalse(Ring.interactor.ringingAlarmIds.contains(id))
    }

    /** The colour's contrast with the alarm screen's background (1: the same, 21: black on white). */
    private fun contrast(view: AlarmView, color: Int): Float {
        // Color.luminance gives relative luminance from 0 to 1; the cast fails if the screen's
        // background is not a plain ColorDrawable.
        val (a, b) = Color.luminance(color) to Color.luminance((view.requireView().background as ColorDrawable).color)
        // Contrast ratio with 0.05 added to each side: luminances of 0.2 and 0 give 0.25 / 0.05 =
        // 5, which passes the 4.5 check below.
        return (maxOf(a, b) + 0.05f) / (minOf(a, b) + 0.05f)
    }

    @Test
    fun anAlarmWhileTheAppIsOnScreenOpensItsAlarmScreenThatRingsUntilItsGameIsSolved() {
        Ring.start()
        val id = Ring.save("At the desk", listOf(Ring.game("equation")))
        Ring.foreground(true)
        // The !! fails the test if saving set no AlarmManager clock for the alarm.
        Ring.fire(alarmClock(id)!!)
        var started: Intent? = null
        waitFor("the alarm screen started") {
            // Each poll drains every started activity and keeps the last one aimed at
            // AlarmActivityImpl; generateSequence stops when the shadow returns null, and any
            // other activities are dropped.
            started = generateSequence { shadowOf(Ring.app).nextStartedActivity }.lastOrNull { it.component?.className == AlarmActivityImpl::class.java.name }
            started != null
        }
        // The alarm screen's intent names the alarm under "extra_alarm_id".
        assertEquals(id, started!!.getStringExtra("extra_alarm_id"))
        // Robolectric's keyguard takes no null callback when unlocked, which the screen passes.
        shadowOf(Ring.app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        // The screen is started from the captured intent itself, so it gets the same extras the
        // app sent.
        val view = Ring.alarmView(Program.launch(started))
        waitFor("ringing") { shows(view.preGameBinding) && AlarmPlayer.mediaPlayer?.isPlaying == true }
        // While the screen is up there must be no "ringing_alarm" notification.
        assertNull(Ring.notification("ringing_alarm"))
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        waitFor("closed, sound off") { view.requireActivity().isFinishing && AlarmPlayer.mediaPlayer == null }
    }

    @Test
    fun aWrongAnswerShowsTheFailureScreenThenTheGameAgain() {
        Ring.start()
        val view = Ring.ring(Ring.save("Wake up", listOf(Ring.game("equation"))))
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, false)
        waitFor("failure") { shows(view.gameFailureBinding) }
        // The clock, the game's prompt and the failure's message read on the dark screen, and its timer shows.
        for (text in listOf(view.preGameBinding.preGameTime, view.gameBinding.titleView,
                view.gameFailureBinding.root.findViewById<TextView>(R.id.game_failure_title)!!)) {
            // The text is passed as the message, so a failure names the view that reads badly.
            assertTrue(text.text.toString(), contrast(view, text.currentTextColor) > 4.5f)
        }
        assertTrue(contrast(view, view.gameFailureBinding.failureImage.foregroundColor) > 2f)
        // After the failure screen, the pre-game screen returns and the player plays again.
        waitFor("rings again") { shows(view.preGameBinding) && AlarmPlayer.mediaPlayer?.isPlaying == true }
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        waitFor("closed") { view.requireActivity().isFinishing }
    }

    @Test
    fun afterTheGamesTheAppChosenToFollowOpens() {
        Ring.start()
        // A made-up launcher activity is registered so the app_after power-up has an installed app
        // with a MAIN/LAUNCHER filter to open.
        val reader = ComponentName("org.example.reader", "org.example.reader.Main")
        shadowOf(Ring.app.packageManager).addActivityIfNotPresent(reader)
        shadowOf(Ring.app.packageManager).addIntentFilterForActivity(reader,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val view = Ring.ring(Ring.save("Read", listOf(Ring.game("equation")),
            listOf(Ring.powerUp("app_after", "APP_AFTER_PACKAGE" to reader.packageName))))
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        waitFor("closed") { view.requireActivity().isFinishing }
        // Every started activity is drained, and the list must be exactly the reader, so a second
        // or different start fails.
        val started = generateSequence { shadowOf(Ring.app).nextStartedActivity }.toList()
        assertEquals(listOf(reader), started.map { it.component })
    }

    @Test
    fun aCallTakenWhileItRingsEndsTheAlarm() {
        Ring.start()
        val due = LocalDateTime.now().minusMinutes(2).withSecond(0).withNano(0)
        val id = Ring.save("Wake up", listOf(Ring.game("equation")), due = due)
        val view = Ring.ring(id)
        // The telephony shadow now reports a call in progress, which should close the ringing
        // screen.
        shadowOf(Ring.app.getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        waitFor("closed") { view.requireActivity().isFinishing }
        // The screen is taken through pause, stop and destroy so its teardown runs before the
        // reschedule and the sound are checked.
        Ring.screen.pause().stop().destroy()
        // The alarm was due two minutes ago, so its stored next time must be the same minute one
        // day later.
        waitFor("next occurrence") { Ring.load(id).alarmState!!.scheduledTime == due.plusDays(1) }
        waitFor("sound off") { AlarmPlayer.mediaPlayer == null && Ring.service(MediaService::class.java) == null }
    }
}
