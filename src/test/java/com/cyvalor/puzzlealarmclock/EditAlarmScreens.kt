package com.cyvalor.puzzlealarmclock

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.TimePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.features.main.MainActivityImpl
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AlarmInteractor
import unnamed.BindingFragment
import unnamed.MainFragment
import unnamed.ServiceGraph

/**
 * Steps of the alarm edit area's tests, through the program as it runs: the launcher started (on
 * a first start through the setup screen) to the main screen, the activities the program starts
 * started as the system would, and waits for the program's background work.
 */
object EditAlarmScreens {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    val interactor: AlarmInteractor
        get() = ((app as PuzzleAlarmClockApplication).generatedComponent() as ServiceGraph).provider2.get() as AlarmInteractor

    fun alarms(): List<AlarmModel> = runBlocking { interactor.repository.getAlarms() }

    /** Runs the main looper, along with real time, until check holds. */
    fun waitFor(what: String, check: () -> Boolean) = Program.waitFor(what, 10_000) { check() }

    /** The launcher started, and on a first start the setup screen it opens, to the main screen. */
    fun startMainScreen(): MainFragment {
        var screen: Activity = Robolectric.buildActivity(MainActivityImpl::class.java).setup().get()
        while (screen !is MainActivityImpl || shadowOf(app).peekNextStartedActivity() != null) {
            screen = startNext()
        }
        return screen.fragment as MainFragment
    }

    /** Starts the activity that the program started last, as the system would. */
    fun startNext(): Activity {
        var next: Intent? = null
        waitFor("an activity started") { next = shadowOf(app).nextStartedActivity; next != null }
        return Program.launch(next!!)
    }

    /** Hands the result of [started] back to [from], which started it for a result. */
    fun returnResult(from: Activity, started: Activity) {
        shadowOf(from).receiveResult(started.intent, shadowOf(started).resultCode, shadowOf(started).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun rowIds(fragment: BindingFragment<*, *>): List<String> =
        (0 until fragment.adapter.itemCount).map { fragment.adapter.pool.get(it).id }

    /** The row's view on screen (the list laid out as a screen would). */
    fun row(fragment: BindingFragment<*, *>, id: String): View {
        val list = fragment.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(rowIds(fragment).indexOf(id))!!.itemView
    }

    /** Picks the time in the time picker on screen. */
    fun pickTime(hour: Int, minute: Int) {
        waitFor("the time picker") { ShadowDialog.getLatestDialog() is TimePickerDialog && ShadowDialog.getLatestDialog().isShowing }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The times at which AlarmManager holds an alarm clock for the alarm. */
    fun alarmClocks(alarmId: String): List<LocalDateTime> =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { it.alarmClockInfo != null && shadowOf(it.operation).savedIntent.getStringExtra("extra_alarm_id") == alarmId }
            .map { LocalDateTime.ofInstant(Instant.ofEpochMilli(it.triggerAtTime), ZoneId.systemDefault()) }

    /**
     * The device's media store with these sounds (title by id) in its internal and external audio,
     * as Robolectric has none.
     */
    fun installSounds(vararg titles: String?) {
        val info = ProviderInfo().apply { authority = MediaStore.AUTHORITY }
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(info).get().titles = titles.toList()
    }

    class MediaStoreStandIn : ContentProvider() {
        var titles = emptyList<String?>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE)).apply {
                val id = uri.lastPathSegment?.toLongOrNull()
                titles.forEachIndexed { i, title -> if (id == null || id == i + 1L) addRow(arrayOf<Any?>(i + 1L, title)) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
