/*
 * Checks what the program does when an alarm rings in the background, under Robolectric. Each test
 * starts the program through Ring and saves an alarm whose time has just come. It then fires that
 * alarm's AlarmManager trigger with the phone locked and the app cached, and waits until Ring has
 * delivered the started MediaService. The assertions read the service's foreground notice, the
 * vibrator's shadow, recorded torch changes and the static AlarmPlayer.mediaPlayer. Ring.start
 * must run before Ring.save, because saving goes through the program's interactor.
 */
package com.cyvalor.puzzlealarmclock

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Vibrator
import com.cyvalor.puzzlealarmclock.Ring.alarmClock
import com.cyvalor.puzzlealarmclock.Ring.waitFor
import com.cyvalor.puzzlealarmclock.api.models.AlarmSound
import com.cyvalor.puzzlealarmclock.features.alarm.AlarmActivityImpl
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.util.DataSource
import unnamed.AlarmPlayer
import unnamed.ApplicationInteractor

/** What the media service does while an alarm rings: its notice, sound, vibration and torch. */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {
    /**
     * Ring.stop stops any ring still going, lets stopped services be destroyed and signs the user
     * out, so the static player and sign-in do not carry into the next test.
     */
    @After
    fun stop() = Ring.stop()

    /**
     * Marking the app as not in front takes the background path, in which the ring is shown
     * through the notice's full-screen intent; alarmClock(id)!! fails here if saving scheduled no
     * alarm clock.
     */
    private fun ringInBackground(id: String): MediaService {
        Ring.foreground(false)
        Ring.fire(alarmClock(id)!!)
        // The service exists only after Ring.waitFor's pass of deliverServices has created it and
        // handed it the started intent.
        waitFor("media service") { Ring.service(MediaService::class.java) != null }
        return Ring.service(MediaService::class.java) as MediaService
    }

    @Test
    fun aSilentVibratingAlarmWithTheFlashlightShowsItsScreenVibratesAndFlashesWithoutSound() {
        Ring.start()
        // Camera "0" reports a flash unit, which gives the flashlight power-up a torch to switch;
        // the callback records each torch mode change in order.
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        val cameras = Ring.app.getSystemService(CameraManager::class.java)!!
        shadowOf(cameras).addCamera("0", flash)
        val torch = ArrayList<Boolean>()
        cameras.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(cameraId: String, enabled: Boolean) { torch.add(enabled) }
        }, null)
        // The alarm sound is set for this device id, read from the app's config.
        val device = (Ring.graph.provider34.get() as ApplicationInteractor).config.getDeviceId()
        val id = Ring.save("Quiet", listOf(Ring.game("equation")), listOf(Ring.powerUp("flashlight"))) {
            it.setVibrating(true).setAlarmSound(AlarmSound("silent"), device)
        }
        val service = ringInBackground(id)
        val notice = shadowOf(service).lastForegroundNotification
        // The notice's full-screen intent must open the alarm screen, which is how a locked phone
        // shows the ring.
        assertEquals(AlarmActivityImpl::class.java.name, shadowOf(notice.fullScreenIntent).savedIntent.component!!.className)

        val vibrator = shadowOf(Ring.app.getSystemService(Vibrator::class.java))
        waitFor("vibrating") { vibrator.isVibrating }
        // In Android's pattern format, 0, 400, 500 means no delay, then 400 ms on, then 500 ms
        // off.
        assertArrayEquals(longArrayOf(0, 400, 500), vibrator.pattern)
        // It flashes: on, off, on... (the off that may come first, as the flashlight state starts off, is not a flash)
        waitFor("flashing") { torch.dropWhile { !it }.size >= 3 }
        assertEquals(listOf(true, false, true), torch.dropWhile { !it }.take(3))
        // A silent sound must leave the shared player unset.
        assertNull(AlarmPlayer.mediaPlayer)
    }

    @Test
    fun withNoSoundChosenTheDevicesAlarmSoundPlays() {
        Ring.start()
        // The content URI becomes the device's default alarm sound, and the alarm is saved with no
        // sound of its own.
        val tone = Uri.parse("content://media/internal/audio/media/7")
        RingtoneManager.setActualDefaultRingtoneUri(Ring.app, RingtoneManager.TYPE_ALARM, tone)
        ringInBackground(Ring.save("Default", listOf(Ring.game("equation"))))
        // Ring.start gives every data source one second of length, so the player can reach the
        // playing state.
        waitFor("playing") { AlarmPlayer.mediaPlayer?.isPlaying == true }
        assertEquals(DataSource.toDataSource(Ring.app, tone), shadowOf(AlarmPlayer.mediaPlayer).dataSource)
    }
}
