/*
 * Drives the alarm edit screen through the EditAlarmScreens helpers. A new alarm is opened from
 * the main screen's button, a source is chosen in the sound row's dialog, and the next activity
 * the program starts is taken as the picker. Its result is handed back to the edit activity with
 * returnResult, and the tests then wait for the row's text, the saved alarm or the power-up.
 * installSounds supplies the media files, and ShadowMediaPlayer is told about the song's URI so
 * that the preview can be prepared and played.
 */
package com.cyvalor.puzzlealarmclock

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.alarms
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.app
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.installSounds
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.pickTime
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.returnResult
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.row
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.rowIds
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.startMainScreen
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.startNext
import com.cyvalor.puzzlealarmclock.EditAlarmScreens.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl
import com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.EditAlarmFragment
import unnamed.PopupFragment
import unnamed.PopupPresenter
import unnamed.SoundVibrationItem

/** The sound and app picker, opened from the alarm edit screen's rows. */
@RunWith(RobolectricTestRunner::class)
class SoundPickerTest {
    /**
     * The URI the first installed sound gets, which is also its row id in the picker and the key
     * the media shadow is given.
     */
    private val song = "content://media/external/audio/media/1"

    /**
     * Opens the sound row's dialog and clicks the item at index; in these tests 1 leads to the
     * music picker and 2 to silent.
     */
    private fun chooseSource(screen: EditAlarmFragment, index: Int) {
        row(screen, "C").findViewById<View>(R.id.sound_container)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, index.toLong())
    }

    /**
     * Reads the adapter item at the position of row C in rowIds, so it relies on rowIds and the
     * adapter's pool being in the same order.
     */
    private fun soundShown(screen: EditAlarmFragment) = (screen.adapter.pool.get(rowIds(screen).indexOf("C")) as SoundVibrationItem).text

    @Test
    fun musicIsPickedAfterThePermissionAndPreviewedAndSilentTakesItsPlace() {
        // The audio permission is not granted yet, so choosing music below must first ask for it.
        installSounds("Song")
        // Without media info for this URI the shadow player cannot prepare the preview; here it
        // lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song)), ShadowMediaPlayer.MediaInfo(1000, 0))
        startMainScreen().binding.fab.performClick()
        val edit = startNext() as EditAlarmActivityImpl
        val screen = edit.fragment as EditAlarmFragment
        pickTime(6, 0)
        chooseSource(screen, 1)
        // The request is read from the activity's shadow, then the grant and the result are
        // delivered by hand, as the system would.
        val asked = shadowOf(edit).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        val picker = startNext() as PopupActivityImpl
        val sounds = picker.fragment as PopupFragment
        assertEquals(app.getString(R.string.label_popup_music_title), sounds.binding.title.text.toString())
        // The list must hold exactly one row, the song keyed by its URI.
        waitFor("the music") { rowIds(sounds) == listOf(song) }
        row(sounds, song).performClick()
        // The presenter's player is the preview, and the checks below require it to play on the
        // alarm stream.
        val preview = (sounds.presenter as PopupPresenter).player!!
        assertTrue(preview.isPlaying)
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(preview).theAudioStreamType)
        sounds.binding.okButton.performClick()
        // Hands the picker's result to the edit activity, after which the row shows the song's
        // title.
        returnResult(edit, picker)
        waitFor("the music shown") { soundShown(screen) == "Song" }

        // Choosing silent after music replaces the music, so the saved alarm carries only the
        // silent sound.
        chooseSource(screen, 2)
        waitFor("silence shown") { soundShown(screen) == app.getString(R.string.label_sound_silent_ringtone) }
        // Saving goes through the toolbar's menu item; the alarm is then found by its 6:00 time.
        screen.toolbar.menu.performIdentifierAction(R.id.edit_save, 0)
        waitFor("saved") { alarms().any { it.hour == 6 && it.minutes == 0 } }
        assertEquals(listOf("silent"), alarms().single { it.hour == 6 && it.minutes == 0 }.alarmSounds.values.map { it.id() })
    }

    /** A sound that has no title is listed, and so are the sounds after it. */
    @Test
    fun aSoundWithoutATitleIsListedWithTheOthers() {
        // The sound without a title comes first, so the check proves that listing carries on past
        // it; the grant comes first so no permission request interrupts.
        installSounds(null, "Song")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        startMainScreen().binding.fab.performClick()
        val screen = (startNext() as EditAlarmActivityImpl).fragment as EditAlarmFragment
        pickTime(6, 0)
        chooseSource(screen, 1)
        val sounds = (startNext() as PopupActivityImpl).fragment as PopupFragment
        waitFor("both sounds") { rowIds(sounds) == listOf("content://media/external/audio/media/1", "content://media/external/audio/media/2") }
    }

    /** The app picker that the alarm's "app after" row opens (106): the picked app becomes the power-up's. */
    @Test
    fun anAppPickedInTheAppPickerIsTheAlarmsAppAfter() {
        // Installs com.example.radio, the app the picker is expected to list.
        Program.installRadioApp()
        startMainScreen().binding.fab.performClick()
        val edit = startNext() as EditAlarmActivityImpl
        val screen = edit.fragment as EditAlarmFragment
        pickTime(6, 0)
        // What the "app after" row starts (the power-ups screen, another area, adds that row).
        edit.startActivityForResult(Intent().setClassName(app, PopupActivityImpl::class.java.name).putExtra("extra_sound", 2), 106)
        // The picker started by that request is taken as the next started activity.
        val picker = startNext() as PopupActivityImpl
        val apps = picker.fragment as PopupFragment
        waitFor("the apps") { "com.example.radio" in rowIds(apps) }
        row(apps, "com.example.radio").performClick()
        // Returned under request code 106, the pick adds the app_after power-up to the alarm being
        // edited.
        returnResult(edit, picker)
        waitFor("the power-up's row") { "Iapp_after" in rowIds(screen) }
        // The app is read back through the presenter's app_after power-up model rather than from
        // the row's text.
        val appAfter = screen.presenter.alarm!!.getPowerUp("app_after").model as AlarmPowerUpModel
        assertEquals("com.example.radio", screen.presenter.findPowerUp(AppAfterPowerUpModel::class.java, "app_after").getApp(appAfter))
    }
}
