package com.cyvalor.puzzlealarmclock

import android.view.View
import com.cyvalor.puzzlealarmclock.Ring.alarmClock
import com.cyvalor.puzzlealarmclock.Ring.shows
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AlarmPlayer

/** An alarm fires from AlarmManager, rings, and is ended on its alarm screen. */
@RunWith(RobolectricTestRunner::class)
class RingingTest {
    @After
    fun stop() = Ring.stop()

    @Test
    fun twoRightAnswersDismissAndScheduleTheNextOccurrence() {
        Ring.start()
        val id = Ring.save("Wake up", listOf(Ring.game("equation", repeat = 2)))
        val view = Ring.ring(id)
        assertTrue(AlarmPlayer.mediaPlayer!!.isPlaying)
        assertEquals("Wake up", view.preGameBinding.preGameName.text.toString())
        assertEquals(View.VISIBLE, view.preGameBinding.preGameSnooze.visibility)

        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        waitFor("success") { shows(view.gameSuccessBinding) }
        Ring.answer(view, true)
        waitFor("closed") { view.requireActivity().isFinishing }
        waitFor("sound off") { AlarmPlayer.mediaPlayer == null && Ring.service(MediaService::class.java) == null }
        // Its next occurrence: tomorrow at its time.
        val next = LocalDateTime.now().minusMinutes(2).withSecond(0).withNano(0).plusDays(1)
        waitFor("next occurrence") {
            alarmClock(id)?.alarmClockInfo?.triggerTime == next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        val alarm = Ring.load(id)
        assertTrue(alarm.isActive)
        assertEquals(AlarmStateType.REGULAR, alarm.alarmState!!.alarmStateType)
        assertEquals(next, alarm.alarmState!!.scheduledTime)
        assertFalse(Ring.interactor.ringingAlarmIds.contains(id))
    }

    @Test
    fun aWrongAnswerShowsTheFailureScreenThenTheGameAgain() {
        Ring.start()
        val view = Ring.ring(Ring.save("Wake up", listOf(Ring.game("equation"))))
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, false)
        waitFor("failure") { shows(view.gameFailureBinding) }
        waitFor("rings again") { shows(view.preGameBinding) && AlarmPlayer.mediaPlayer?.isPlaying == true }
        view.preGameBinding.preGameStop.performLongClick()
        Ring.answer(view, true)
        waitFor("closed") { view.requireActivity().isFinishing }
    }
}
