package com.cyvalor.puzzlealarmclock

import com.cyvalor.puzzlealarmclock.Ring.alarmClock
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AlarmPlayer

/** What the alarm's broadcast starts when nobody answers: the ring times out. */
@RunWith(RobolectricTestRunner::class)
class AlarmBroadcastsTest {
    @After
    fun stop() {
        RxJavaPlugins.reset()
        Ring.stop()
    }

    @Test
    fun anUnansweredRingTimesOutWithTheRingingNoticeAndSnoozes() {
        Ring.start()
        val id = Ring.save("Deep sleep", listOf(Ring.game("equation")))
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        Ring.foreground(false)
        Ring.fire(alarmClock(id)!!)
        waitFor("ringing") { AlarmPlayer.mediaPlayer?.isPlaying == true }
        // The receiver's notice is swiped away; nobody opens the alarm screen.
        Ring.app.getSystemService(android.app.NotificationManager::class.java)!!.cancelAll()
        assertNull(Ring.notification("ringing_alarm"))

        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitFor("snoozed") { Ring.load(id).alarmState!!.alarmStateType == AlarmStateType.SNOOZE }
        waitFor("ringing notice") { Ring.notification("ringing_alarm") != null }
    }
}
