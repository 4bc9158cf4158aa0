package com.cyvalor.puzzlealarmclock

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmClocks
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarmRows
import com.cyvalor.puzzlealarmclock.AlarmListDriver.alarms
import com.cyvalor.puzzlealarmclock.AlarmListDriver.app
import com.cyvalor.puzzlealarmclock.AlarmListDriver.firstRun
import com.cyvalor.puzzlealarmclock.AlarmListDriver.fragment
import com.cyvalor.puzzlealarmclock.AlarmListDriver.graph
import com.cyvalor.puzzlealarmclock.AlarmListDriver.rowAt
import com.cyvalor.puzzlealarmclock.AlarmListDriver.start
import com.cyvalor.puzzlealarmclock.AlarmListDriver.waitUntil
import com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApplicationInteractor

/** The app's start, its first run through the setup screen, the main list, and the alarms kept in Room. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun theFirstRunSetsUpTheAppAndTheMainScreenListsTheTwoSeededAlarmsAgainWhenReopened() {
        val main = firstRun()

        // The start-up work: the four channels, an anonymous user, the two alarms.
        assertEquals(setOf("maintenance", "alarm", "ringing_alarm", "check_if_awake"),
            app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }.toSet())
        // The check-if-awake channel sounds the bundled tone, which the code addresses by its number.
        assertEquals(Uri.parse("android.resource://" + app.packageName + "/" + R.raw.alarm_tone),
            app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("check_if_awake").sound)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        val weekend = alarmAt(9)
        val weekday = alarmAt(7)
        assertEquals(listOf(Calendar.SUNDAY, Calendar.SATURDAY), (1..7).filter { weekend.weekDays and (1 shl it) != 0 })
        assertEquals((Calendar.MONDAY..Calendar.FRIDAY).toList(), (1..7).filter { weekday.weekDays and (1 shl it) != 0 })
        assertEquals(0, weekend.minutes)
        assertEquals(listOf("cards" to "easy"), weekday.gameModels.map { it.id() to it.difficulty })
        assertEquals(listOf("check_if_awake"), weekday.powerUpModels.map { it.id() })
        // The code seeds them off (no active device, no state), so nothing is scheduled yet.
        assertFalse(weekend.isActive || weekday.isActive)
        assertTrue(alarmClocks(weekend).isEmpty() && alarmClocks(weekday).isEmpty())

        // The main screen: each alarm's time, days and switch, and the header.
        val row = rowAt(main, 7).alarmBinding
        assertEquals("7:00", row.timeView.text.toString())
        assertEquals("Mon, Tue, Wed, Thu, Fri", row.nameView.text.toString())
        assertFalse(row.activeSwitch.isChecked)
        assertEquals("Sun, Sat", rowAt(main, 9).alarmBinding.nameView.text.toString())
        assertEquals(app.getString(R.string.common_no_alarm_set), fragment(main).nextAlarm.label)

        // The next process start runs the start-up work again: it seeds nothing more, and the
        // reopened main screen shows the same two alarms.
        runBlocking { (graph.provider34.get() as ApplicationInteractor).load() }
        val again = start(Intent(app, MainActivityImpl::class.java))
        waitUntil("the alarms listed again") { alarmRows(again).size == 2 }
        assertEquals(setOf(weekend.id(), weekday.id()), alarmRows(again).map { it.id }.toSet())
        assertEquals(2, alarms().size)
    }
}
