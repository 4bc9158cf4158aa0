package unnamed

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.models.GameModel
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase
import com.cyvalor.puzzlealarmclock.databinding.CollapsingListBinding
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The alarm edit screen's presenter and rows, and the app and sound pickers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditScreenTest {

    /** The edit screen as its presenter sees it (EditAlarmFragment waits for the graph). */
    class EditView : BindingFragment<AlarmEditPresenter, CollapsingListBinding>(), EditAlarmView {
        lateinit var made: AlarmEditPresenter
        val shown = mutableListOf<String>()
        override fun getLayoutId() = R.layout.fragment_edit
        override fun getPresenter(): Presenter2 = made
        override fun createAdapter(): PooledRecyclerAdapter = MainAdapter(requireContext(), object : WorkListHelper() {}, null)
        override fun getRecyclerView() = binding.list
        override fun updateTime(hour: Int, minute: Int) { shown += "time $hour:$minute" }
        override fun showName(name: String) { shown += "name $name" }
        override fun showTimePicker() { shown += "picker" }
        override fun showSnoozeLimitDialog(intervals: MutableList<kotlin.Pair<Int, String>>) {}
        override fun hideAdView() {}
        override fun loadBannerAd() {}
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun settle(until: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun <T : androidx.fragment.app.Fragment> host(fragment: T, theme: Int): T {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(theme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun newAlarmShowsItsRowsTakesAGameAndIsSavedActive() {
        val repository = AlarmRepository(Room.inMemoryDatabaseBuilder(app, PacDatabase::class.java).build())
        val settings = AppSettings(app, { app.getSharedPreferences("edit", 0) }, { null }, { null })
        val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TipRepository::class.java)) { _, _, _ -> false } as TipRepository
        // No scheduler here: the alarm is stored before it would be scheduled (the failure to
        // schedule it, reported without Crashlytics, is printed).
        val interactor = AlarmInteractor(repository, { null }, { null }, { throw IllegalStateException("no scheduler") }, settings, users, CrashReporter())
        val games = listOf(GameModel("cards", "", "Cards", emptyList(), emptyList(), 0, 0), GameModel("maze", "", "Maze", emptyList(), emptyList(), 0, 0))
        val view = EditView()
        view.made = AlarmEditPresenter(interactor, ApplicationInteractor(settings) { null }, { games }, { emptyList<PowerUpModel>() }, { emptyList() }, users, CrashReporter())
        host(view, com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val rows = { (0 until view.adapter.itemCount).map { view.adapter.pool.get(it).id } }
        settle { view.shown.contains("picker") }

        // Repeat, sound, the games header and button, the power-ups header and button.
        assertEquals(listOf("B", "C", "E", "G", "H", "J"), rows())
        val presenter = view.made
        val game = AlarmGameModel("maze", 2, "hard", emptyList())
        presenter.handleIntent(Intent().putExtra("extra_game", game).putExtra("extra_is_selected", true))
        settle { rows().contains("Fmaze") }
        val row = view.adapter.pool.get(rows().indexOf("Fmaze")) as EditGameItem
        assertEquals(listOf("Difficulty: Hard", "Play: 2 times"), row.details)
        assertTrue(presenter.changed)

        presenter.save()
        var saved = emptyList<AlarmModel>()
        settle { saved = runBlocking { repository.getAlarms() }; saved.isNotEmpty() }
        assertNotEquals("NEW_ALARM_ID", saved[0].id())
        assertTrue(saved[0].isActive)
        assertEquals(AlarmStateType.REGULAR, saved[0].alarmState.alarmStateType)
        assertEquals(listOf("maze"), saved[0].gameModels.map { it.id() })
    }

    @Test
    fun appPickerReturnsThePickedApp() {
        val info = ResolveInfo()
        info.activityInfo = ActivityInfo().apply {
            packageName = "com.example.radio"; name = "Main"; nonLocalizedLabel = "Radio"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.radio" }
        }
        info.nonLocalizedLabel = "Radio"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info)
        val picker = PopupFragment().apply { arguments = Bundle().apply { putInt("extra_sound", 2) } }
        host(picker, androidx.appcompat.R.style.Theme_AppCompat_Light)
        settle { (0 until picker.adapter.itemCount).any { picker.adapter.pool.get(it).id == "com.example.radio" } }

        (picker.presenter as PopupPresenter).onItemClick(picker.adapter.pool.get(picker.adapter.pool.indexOf(
            (0 until picker.adapter.itemCount).map { picker.adapter.pool.get(it) }.first { it.id == "com.example.radio" })))
        val activity = picker.requireActivity()
        assertEquals("com.example.radio", shadowOf(activity).resultIntent.getStringExtra("extra_package_name"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun soundPickerChecksThePickedSoundAndReturnsIt() {
        val picker = PopupFragment().apply { arguments = Bundle().apply { putInt("extra_sound", 0); putString("extra_selected_uri", "content://a") } }
        host(picker, androidx.appcompat.R.style.Theme_AppCompat_Light)
        settle { picker.binding.progress.visibility == View.GONE }
        picker.adapter.addToPool(SongViewModel("content://a", R.layout.viewholder_sound, "Alarm", true))
        picker.adapter.addToPool(SongViewModel("content://b", R.layout.viewholder_sound, "Birds", false))

        val presenter = picker.presenter as PopupPresenter
        presenter.onItemClick(picker.adapter.pool.get(1))
        assertEquals(listOf(false, true), (0 until 2).map { (picker.adapter.pool.get(it) as SongViewModel).selected })
        presenter.confirm()
        assertEquals("content://b", shadowOf(picker.requireActivity()).resultIntent.getStringExtra("extra_selected_uri"))
    }
}
