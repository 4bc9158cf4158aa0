package unnamed

import android.os.Bundle
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The game preview's presenter: it makes the game of the preview's extras (extra_game_id,
 * extra_difficulty, and for a QR or NFC game the first of extra_tags), shows it, and after its
 * end logs game_preview_finished and closes the screen.
 */
class GamePreviewPresenter(
    private val gameFactory: GameFactory,
    private val tagRepository: TagRepository,
    private val analytics: AlarmAnalytics,
    private val crashReporter: CrashReporter,
) : BasePresenter(), TagListener {

    override fun onCreate(args: Bundle?) {
        val gameId = args?.getString("extra_game_id") ?: return
        val difficulty = args.getString("extra_difficulty") ?: return
        val tagId = args.getStringArrayList("extra_tags")?.firstOrNull()
        scope.launch {
            try {
                val tag = tagId?.let { tagRepository.getTag(it) }
                if (isViewAttached()) {
                    (view as GamePreviewView).showGame(gameFactory.createGame(gameId, difficulty, tag))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashReporter.report(e, null, "GamePreviewPresenter.onCreate")
            }
        }
    }

    override fun onGameWon(game: AlarmModule, seconds: Int, scannedTag: TagModel?) {
        finish(game, "success")
    }

    override fun onGameLost(game: AlarmModule, seconds: Int) {
        finish(game, "failure")
    }

    // The preview has no pre-game or snooze scene, whose buttons these answer.
    override fun nextGameOrFinish() {}

    override fun dismiss() {}

    override fun snooze() {}

    private fun finish(game: AlarmModule, outcome: String) {
        analytics.logGamePreviewFinished(game.progress, game.gameId, outcome)
        if (isViewAttached()) {
            (view as GamePreviewView).closeScreen()
        }
    }
}
