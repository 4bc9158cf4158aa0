package unnamed

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.view.ContextThemeWrapper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.repos.room.PacDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rules of the screens that set an alarm's games and power-ups: what is locked until owned,
 * tags stored once, the power-ups the device can have.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameScreensTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    }

    @Test
    fun gamesListLeavesOutTheAlarmsGamesAndLocksUnownedScannerGames() {
        val games = GameRepository(context).getGames()
        val rows = GameListViewModel.createGameListItems(games, listOf("cards"), listOf("qr"), false).map { it.second }
        assertEquals(listOf("equation", "captcha", "maze", "shapes", "qr", "nfc"), rows.map { it.gameId })
        assertEquals(listOf(false, false, false, false, false, true), rows.map { it.locked })
        assertTrue(GameListViewModel.createGameListItems(games, null, emptyList<String>(), true).none { it.second.locked })
    }

    @Test
    fun hardDifficultyLockedUntilBoughtAndScannerGamesListTheirTags() {
        val games = GameRepository(context)
        val maze = AlarmGameModel.Builder().setId("maze").setDifficulty("medium").setRepeatCount(3).build()
        fun owned(purchases: List<String>, premium: Boolean) =
            ((GameEditPresenter.buildGameEditItems(context, maze, purchases, games.getGame("maze"), premium, emptyList())[0].second
                    as DifficultyCarouselViewModel).difficulties as List<DifficultyViewModel>).map { it.owned }
        assertEquals(listOf(true, true, false), owned(emptyList(), false))
        assertEquals(listOf(true, true, true), owned(listOf("maze_hard"), false))
        assertEquals(listOf(true, true, true), owned(emptyList(), true))

        val qr = AlarmGameModel.Builder().setId("qr").setTags(listOf("t1")).build()
        val rows = GameEditPresenter.buildGameEditItems(context, qr, emptyList(), games.getGame("qr"), false, listOf(TagModel("t1", "Kitchen", "CODE", 2)))
        assertEquals(listOf("A", "B", "C__t1", "Z"), rows.map { it.second }.sortedWith(GameEditPresenter.ROW_ORDER).map { it.id })
        assertEquals(listOf(false, true), rows.map { it.second }.filterIsInstance<TagRowItem>().map { it.selected })
    }

    @Test
    fun aTagIsStoredOncePerKind() = runBlocking {
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PacDatabase::class.java).allowMainThreadQueries().build()
        val tags = TagRepository(database)
        tags.saveTag(TagModel("t1", "Kitchen", "CODE", 2))
        assertTrue(tags.exists("CODE", 2))
        assertFalse(tags.exists("CODE", 1))
        assertTrue(tags.isNameInUse("Kitchen", 2))
        database.close()
    }

    @Test
    fun flashlightOnlyWithAFlashAndAppAfterPaid() {
        assertFalse(PowerUpFactory(context).getPowerUps().any { it.id == "flashlight" })
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val powerUps = PowerUpFactory(context).getPowerUps()
        val rows = PowerUpListBuilder.buildItems(context, powerUps, setOf(AlarmPowerUpModel("snooze_limit", emptyMap())), emptyList<String>(), false, HashMap())
        val order = rows.filter { it.first == 0 }.map { it.second }.sortedWith(PowerUpListBuilder.ROW_ORDER).map { it.id }
        assertEquals(listOf("HEADER_ID", "bedtime_reminder", "check_if_awake", "flashlight", "permanent_ringtone", "snooze_limit", "PAID_HEADER_ID", "app_after"), order)
        assertTrue((rows.first { it.second.id == "snooze_limit" }.second as PowerUpOption).checked)
        val bought = PowerUpListBuilder.buildItems(context, powerUps, emptySet<AlarmPowerUpModel>(), listOf("app_after"), false, HashMap())
        assertTrue((bought.first { it.second.id == "app_after" }.second as PowerUpOption).enabled)
        assertEquals(1, bought.first { it.second.id == "PAID_HEADER_ID" }.first)
    }
}
