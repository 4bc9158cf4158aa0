/*
 * Drives the alarm edit screen from the main screen through EditAlarmScreens. startNext launches
 * each activity the program starts, returnResult hands back results of screens started for a
 * result, and rows are found by their adapter ids. The tests create an alarm with a time, name,
 * days and sound, then check what is stored and what AlarmManager holds. Others check Back's
 * discard prompt against a typed name, add a game through the games list, and open an alarm from
 * the next-alarm header. Each step waits for the program's background work before reading state.
 */
package com.cyvalor.puzzlealarmclock

import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.alarmClocks
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.alarms
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.installSounds
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.pickTime
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.returnResult
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.row
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.rowIds
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.startMainScreen
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.startNext
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.waitFor
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import com.cyvalor.puzzlealarmclock.features.editgame.GameEditActivityImpl
import com.cyvalor.puzzlealarmclock.features.games.GamesSelectActivityImpl
import com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl
import com.cyvalor.puzzlealarmclock.features.powerups.PowerUpsActivityImpl
import com.google.android.material.R as MaterialR
import java.time.DayOfWeek
import java.time.LocalTime
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.EditAlarmFragment
import unnamed.GameEditAction
import unnamed.GamesSelectFragment
import unnamed.PopupFragment
import unnamed.SoundVibrationItem

/** The alarm edit screen, opened from the main screen. */
@RunWith(RobolectricTestRunner::class)
class EditAlarmTest {

    @Test
    fun newAlarmIsSavedListedAndScheduledAndEditingItsTimeMovesIt() {
        // One sound titled Birds is placed in the media store, so the sound picker has a row. It
        // gets id 1 in query results.
        installSounds("Birds")
        val main = startMainScreen()
        // The FAB starts the edit screen for a new alarm, which startNext then launches.
        main.binding.fab.performClick()
        val edit = startNext() as EditAlarmActivityImpl
        val screen = edit.fragment as EditAlarmFragment
        // A new alarm opens with the time picker; the banner finds no ad and closes its slot.
        pickTime(6, 45)
        waitFor("the banner closed") { screen.adView != null && screen.binding.ad.visibility == View.GONE && screen.binding.ad.childCount == 0 }
        // The name is taken 500 ms after the typing stops, off the main thread: waited for first.
        screen.nameView.setText("Gym")
        waitFor("the name taken") { screen.presenter.alarm?.name == "Gym" }
        // Row B's repeat control opens the week-day row B1.
        row(screen, "B").findViewById<View>(R.id.repeat)!!.performClick()
        waitFor("the week days") { "B1" in rowIds(screen) }
        // Days are Calendar constants from Sunday 1 to Saturday 7, found in row B1 by their view
        // tag.
        for (day in listOf(Calendar.SUNDAY, Calendar.TUESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY)) {
            row(screen, "B1").findViewWithTag<View>(day)!!.performClick()
        }
        waitFor("the circles show the draft's days") {
            (Calendar.SUNDAY..Calendar.SATURDAY).filter { row(screen, "B1").findViewWithTag<View>(it)!!.isSelected } == listOf(Calendar.MONDAY, Calendar.WEDNESDAY)
        }
        row(screen, "C").findViewById<View>(R.id.sound_container)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Choosing the dialog's first item started the sound picker screen.
        val picker = startNext() as PopupActivityImpl
        val sounds = picker.fragment as PopupFragment
        waitFor("the ringtones") { rowIds(sounds).isNotEmpty() }
        row(sounds, rowIds(sounds)[0]).performClick()
        sounds.binding.okButton.performClick()
        // The picker was started for a result, so its choice reaches the edit screen only once
        // handed back.
        returnResult(edit, picker)
        waitFor("the sound shown") { screen.adapter.pool.get(rowIds(screen).indexOf("C")).let { (it as SoundVibrationItem).text == "Birds" } }
        screen.toolbar.menu.performIdentifierAction(R.id.edit_save, 0)

        assertTrue(edit.isFinishing)
        waitFor("saved") { alarms().any { it.name == "Gym" } }
        val gym = alarms().single { it.name == "Gym" }
        // weekDays is a bit mask by Calendar day: Monday 2 and Wednesday 4 give (1<<2) | (1<<4) =
        // 20.
        assertEquals((1 shl Calendar.MONDAY) or (1 shl Calendar.WEDNESDAY), gym.weekDays)
        // Birds, the first installed title, has id 1 in internal audio.
        assertEquals(listOf("content://media/internal/audio/media/1"), gym.alarmSounds.values.map { it.id() })
        waitFor("listed") { gym.id() in rowIds(main) }
        waitFor("scheduled") { alarmClocks(gym.id()).isNotEmpty() }
        // Exactly one alarm clock is expected, at the next Monday or Wednesday 06:45.
        val next = alarmClocks(gym.id()).single()
        assertEquals(LocalTime.of(6, 45), next.toLocalTime())
        assertTrue(next.dayOfWeek in listOf(DayOfWeek.MONDAY, DayOfWeek.WEDNESDAY))

        row(main, gym.id()).performClick()
        // Clicking the listed row opens the edit screen for this stored alarm.
        val again = (startNext() as EditAlarmActivityImpl).fragment as EditAlarmFragment
        // The tag on timeView is set once the stored alarm is shown, and only then is the time
        // clicked.
        waitFor("the alarm shown") { again.timeView.tag != null }
        again.timeView.performClick()
        pickTime(7, 15)
        again.toolbar.menu.performIdentifierAction(R.id.edit_save, 0)
        // The 06:45 clock must be gone, leaving only 07:15.
        waitFor("the schedule moved") { alarmClocks(gym.id()).map { it.toLocalTime() } == listOf(LocalTime.of(7, 15)) }
    }

    /**
     * The name field shows the alarm's name, which is no change; a typed name is taken trimmed,
     * and Back then asks before it drops the change.
     */
    @Test
    fun backAsksBeforeDroppingATypedNameButNotTheShownOne() {
        startMainScreen().binding.fab.performClick()
        val edit = startNext() as EditAlarmActivityImpl
        val screen = edit.fragment as EditAlarmFragment
        // The picker is cancelled and no time is set. The test then waits past the name watch's
        // 500 ms delay before reading changed.
        waitFor("the time picker") { ShadowDialog.getLatestDialog() is TimePickerDialog }
        ShadowDialog.getLatestDialog().cancel()
        val shownAt = System.currentTimeMillis()
        waitFor("the name watch's wait") { System.currentTimeMillis() - shownAt > 700 }
        assertFalse(screen.presenter.changed)

        // Leading and trailing spaces are dropped, so "  Run " is stored as Run.
        screen.nameView.setText("  Run ")
        waitFor("the name taken") { screen.presenter.alarm?.name == "Run" }
        assertTrue(screen.presenter.changed)
        // With a change pending, Back shows the discard dialog instead of finishing.
        edit.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(edit.getString(R.string.label_edit_discard_popup_title), ask.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertFalse(edit.isFinishing)
        // Confirming drops the alarm unsaved, so no stored alarm carries that name.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("closed") { edit.isFinishing }
        assertTrue(alarms().none { it.name == "Run" })
    }

    /** "Add games" opens the games list; the game added on its settings comes back as a row and is saved. */
    @Test
    fun aGameAddedThroughTheGamesListIsSavedWithTheAlarm() {
        startMainScreen().binding.fab.performClick()
        val edit = startNext() as EditAlarmActivityImpl
        val screen = edit.fragment as EditAlarmFragment
        pickTime(6, 0)
        // The title in row G opens the games list.
        row(screen, "G").findViewById<View>(R.id.title)!!.performClick()
        val games = startNext() as GamesSelectActivityImpl
        val list = games.fragment as GamesSelectFragment
        waitFor("the games") { rowIds(list).isNotEmpty() }
        // The maze entry is found by gameId in the adapter pool, not by its place in the list.
        val maze = rowIds(list).indices.first { (list.adapter.pool.get(it) as GameEditAction).gameId == "maze" }
        row(list, rowIds(list)[maze]).performClick()
        val game = startNext() as GameEditActivityImpl
        waitFor("the add button") { game.findViewById<View>(MaterialR.id.snackbar_action) != null }
        // The snackbar action on the game settings screen adds the game.
        game.findViewById<View>(MaterialR.id.snackbar_action)!!.performClick()
        // Results go back in order: the game settings go to the games list, then the games list
        // goes to the edit screen.
        returnResult(games, game)
        returnResult(edit, games)
        // The added maze shows as the row with id Fmaze.
        waitFor("the game's row") { "Fmaze" in rowIds(screen) }

        // The power-ups button opens the power-ups with the alarm's own.
        row(screen, "J").findViewById<View>(R.id.title)!!.performClick()
        val powerUps = shadowOf(EditAlarmScreens.app).nextStartedActivity
        assertEquals(PowerUpsActivityImpl::class.java.name, powerUps.component!!.className)
        // A new alarm has no power-ups, so the list extra is empty.
        assertEquals(0, powerUps.getParcelableArrayListExtra<AlarmPowerUpModel>("extra_power_up")!!.size)

        screen.toolbar.menu.performIdentifierAction(R.id.edit_save, 0)
        // The alarm is found by its 06:00 time, since no name was typed for it.
        waitFor("saved") { alarms().any { it.hour == 6 && it.minutes == 0 } }
        assertEquals(listOf("maze"), alarms().single { it.hour == 6 && it.minutes == 0 }.gameModels.map { it.id() })
    }

    /** The next-alarm header opens the edit screen of the alarm it tells of. */
    @Test
    fun theNextAlarmHeaderOpensItsAlarm() {
        val main = startMainScreen()
        waitFor("the first alarms") { alarms().isNotEmpty() }
        val first = alarms().first()
        waitFor("listed") { first.id() in rowIds(main) }
        // Turning the first alarm on makes it the alarm the next-alarm header names.
        row(main, first.id()).findViewById<View>(R.id.is_active)!!.performClick()
        waitFor("the header") { main.nextAlarm?.alarmId == first.id() }
        main.nextAlarmTitle.performClick()
        val screen = (startNext() as EditAlarmActivityImpl).fragment as EditAlarmFragment
        // Both the id match and the time view's tag are awaited, so the screen shows that alarm's
        // stored data.
        waitFor("the alarm shown") { screen.presenter.alarm?.id() == first.id() && screen.timeView.tag != null }
    }
}
