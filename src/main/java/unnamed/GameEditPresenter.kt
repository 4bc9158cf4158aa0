package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel
import com.cyvalor.puzzlealarmclock.api.models.GameModel
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import java.util.concurrent.CancellationException
import kotlin.Pair
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * A game's settings (GameEditPresenterImpl): the game an alarm plays (extra_game), with its
 * difficulty chosen on a carousel, the number of times it is played and, for a scanner game, the
 * tags it takes. extra_is_selected says the alarm has the game already: then Back returns the
 * changed game, and the snackbar takes it off the alarm; otherwise the snackbar adds it. Hard
 * difficulties and the scanner games are locked unless the user record owns them.
 */
class GameEditPresenter(
    @JvmField val userRepository: SessionHolder,
    @JvmField val gameRepository: GameRepository,
    @JvmField val tagRepository: TagRepository,
    @JvmField val navigator: AlarmNavigator,
    @JvmField val errorReporter: CrashReporter,
) : BasePresenter() {

    /**
     * The game as set so far; null until the screen gets it.
     */
    @JvmField
    val game = MutableStateFlow<AlarmGameModel?>(null)

    /**
     * Whether the alarm has the game (extra_is_selected).
     */
    @JvmField
    var selected = false

    /**
     * Whether the game was changed here.
     */
    @JvmField
    var changed = false

    @JvmField
    var loadJob: Job? = null

    override fun onCreate(args: Bundle?) {
        if (game.value == null && args != null) {
            game.value = args.getParcelable("extra_game")
            selected = args.getBoolean("extra_is_selected", false)
        }
        load()
    }

    override fun onRestoreState(state: Bundle) {
        game.value = state.getParcelable("extra_game")
        selected = state.getBoolean("extra_is_selected", false)
        changed = state.getBoolean("extra_changed", false)
        load()
    }

    override fun onSaveState(state: Bundle) {
        state.putParcelable("extra_game", game.value)
        state.putBoolean("extra_is_selected", selected)
        state.putBoolean("extra_changed", changed)
    }

    /**
     * The user record, the tags and the game, 200 ms after the last change of any, rebuild the
     * screen (GameEditPresenterImpl.onLoad); a rebuild cancels the one before.
     */
    @OptIn(FlowPreview::class)
    fun load() {
        scope.launch {
            try {
                combine(userRepository.userDataSource, tagRepository.tags, game) { _, _, _ -> Unit }
                    .debounce(200L)
                    .collect {
                        if (isViewAttached()) {
                            loadJob?.cancel(null)
                            loadJob = scope.launch { update() }
                        }
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorReporter.report(e, null, "GameEditPresenterImpl.onLoad")
            }
        }
    }

    /**
     * Shows the game: its rows (difficulty carousel and repeat count, or the tags), the header with
     * try and, while the scanner game is locked, buy; and, when some difficulty is free or owned,
     * the snackbar that adds or removes the game.
     */
    suspend fun update() {
        try {
            // With no game the screen stays as it is.
            val model = game.value ?: return
            val owned = userRepository.repository.getOwnedProducts()
            val isPremium = userRepository.repository.isPremium()
            val tags = tagRepository.getTags(tagType(model.id()))

            // The view is checked only after the data is gathered.
            if (!isViewAttached()) return
            val context = view.context ?: throw IllegalArgumentException("Required value was null.")
            val gameModel = gameRepository.toGameModel(model)
            val items = buildGameEditItems(context, model, owned, gameModel, isPremium, tags)
            val adapter = (view as BindingFragment<*, *>).adapter
            // Item type 0 is shown (added or updated) and type 1 taken off.
            for ((type, item) in items) {
                when (type) {
                    0 -> {
                        // Keeps the carousel on the page it shows: an unchanged one stays as it is,
                        // a changed one opens on the same page.
                        val current = adapter.findInPool(R.layout.viewholder_game_edit_carousel) as DifficultyCarouselViewModel?
                        if (item is DifficultyCarouselViewModel && current == item) continue
                        val shown = if (item is DifficultyCarouselViewModel && current != null && current.position != -1) {
                            item.toUiModel().also { it.position = current.position }
                        } else item
                        adapter.addToPool(shown)
                    }
                    1 -> adapter.pool.remove(item)
                }
            }

            val id = gameModel.id
            val scanner = id == "qr" || id == "nfc"
            // Buy shows for a scanner game the user record doesn't own.
            val showBuy = scanner && !isPremium && !owned.contains(id)
            (view as GameEditView).bindContent(gameModel.name, gameModel.description, scanner, showBuy, id)

            // Without premium, the game can be added only if a difficulty is free or owned.
            val available = isPremium || gameModel.difficulties.any { !it.paid || owned.contains(it.productName) }
            if (!available) return
            (view as GameEditView).showAddRemoveSnackbar(selected)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorReporter.report(e, null, "GameEditPresenterImpl.update")
        }
    }

    /**
     * A difficulty's select button: the game plays it.
     */
    fun selectDifficulty(difficultyId: String) {
        val model = game.value ?: return
        changed = true
        game.value = model.toBuilder().setDifficulty(difficultyId).build()
    }

    /**
     * The number picked for how many times the game is played (what CallbackDispatcher 15 did).
     */
    fun onRepeatCountPicked(count: Int) {
        // Set before the null check, so the game counts as changed even when none is loaded.
        changed = true
        val model = game.value ?: return
        game.value = model.toBuilder().setRepeatCount(count).build()
    }

    /**
     * A tag's switch: "A" lets any tag stop the alarm (the game lists none), "C__<tag id>" adds the
     * tag to the game's tags or takes it off.
     */
    fun onTagClicked(key: String) {
        val model = game.value ?: return
        changed = true
        game.value = if (key == "A") {
            model.toBuilder().clearTags().build()
        } else {
            val tagId = key.removePrefix("C__")
            if (model.tags.contains(tagId)) model.toBuilder().removeTag(tagId).build() else model.toBuilder().addTag(tagId).build()
        }
    }

    /**
     * Whether another tag of the game's kind has this name already.
     */
    suspend fun isTagNameInUse(name: String): Boolean {
        val model = game.value ?: return false
        return tagRepository.isNameInUse(name, tagType(model.id()))
    }

    /**
     * The rename dialog's OK with a new name for the tag with this id (or key): a name another tag
     * of the game's kind has runs whenNameInUse (the dialog stays); otherwise whenRenaming runs
     * (the dialog goes) and the tag is renamed.
     */
    fun onRenameConfirmed(tagId: String, name: String, whenNameInUse: Runnable, whenRenaming: Runnable) {
        scope.launch {
            if (isTagNameInUse(name)) {
                whenNameInUse.run()
            } else {
                whenRenaming.run()
                RenameTagCoroutine(this@GameEditPresenter, tagId.removePrefix("C__"), name).invoke()
            }
        }
    }

    /**
     * The header's try button: the game on its difficulty.
     */
    fun onTryClicked() {
        val model = game.value ?: return
        onTryGame(model.difficulty)
    }

    /**
     * Try: once the game's permissions are granted, the game is played on this difficulty with the
     * game's tags (features.alarm.GamePreviewActivityImpl); until then they are asked for under
     * request 104 (GameEditPresenterImpl.onTryGame).
     */
    fun onTryGame(difficultyId: String) {
        try {
            val model = game.value ?: return
            val gameModel = gameRepository.toGameModel(model)
            val activity: Activity = view?.activity ?: throw IllegalArgumentException("Required value was null.")
            val permissions = gameModel.permissionsArray()
            val granted = permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
            if (!granted) {
                ActivityCompat.requestPermissions(activity, permissions, 104)
                return
            }
            AlarmNavigator.openGamePreview(activity, gameModel.id, difficultyId, model.tags)
        } catch (e: Exception) {
            errorReporter.report(e, null, "GameEditPresenterImpl.onTryGame")
        }
    }

    /**
     * The snackbar's action: the game goes back to the alarm added or, when the alarm has it,
     * taken off (extra_is_selected), and the screen closes.
     */
    fun onAddRemoveClicked() {
        val model = game.value ?: return
        finish(model, !selected)
    }

    /**
     * Back: a game the alarm has goes back with its changes; otherwise nothing does.
     */
    fun handleBack() {
        val model = game.value
        if (selected && changed && model != null) {
            finish(model, true)
        } else {
            view?.closeScreen()
        }
    }

    private fun finish(model: AlarmGameModel, isSelected: Boolean) {
        val fragment = view ?: return
        val result = Intent()
            .putExtra("extra_game", model)
            .putExtra("extra_is_selected", isSelected)
            .putExtra("extra_changed", true)
        fragment.requireActivity().setResult(Activity.RESULT_OK, result)
        fragment.closeScreen()
    }

    companion object {
        /**
         * The rows in key order (what ItemComparator 6 did): the carousel "1", the repeat count
         * "2"; or "any tag" "A", the header "B", the tags "C__…" and the add button "Z".
         */
        @JvmField
        val ROW_ORDER: Comparator<ActionItem> = Comparator { first, second -> compareValues(first.id, second.id) }

        @JvmField val difficultyTitleIds = intArrayOf(R.string.common_easy, R.string.common_medium, R.string.common_hard)
        @JvmField val captchaBodyIds = intArrayOf(R.string.captcha_body_easy, R.string.captcha_body_medium, R.string.captcha_body_hard)
        @JvmField val equationBodyIds = intArrayOf(R.string.equation_body_easy, R.string.equation_body_medium, R.string.equation_body_hard)
        @JvmField val mazeBodyIds = intArrayOf(R.string.maze_body_easy, R.string.maze_body_medium, R.string.maze_body_hard)
        @JvmField val cardsBodyIds = intArrayOf(R.string.cards_body_easy, R.string.cards_body_medium, R.string.cards_body_hard)
        @JvmField val shapeIconIds = arrayOf<IntArray>(intArrayOf(R.drawable.ic_shape_easy_4, R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_3, R.drawable.ic_shape_easy_2), intArrayOf(R.drawable.ic_shape_easy_4, R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_3, R.drawable.ic_shape_easy_2, R.drawable.ic_shape_easy_1, R.drawable.ic_shape_easy_3), intArrayOf(R.drawable.ic_shape_hard_3, R.drawable.ic_shape_hard_6, R.drawable.ic_shape_hard_1, R.drawable.ic_shape_hard_10))

        private val digitsPattern = Regex("\\d+")

        /**
         * A tag's type for a game: 2 for the QR game, 1 for the NFC game, 0 otherwise.
         */
        @JvmStatic
        fun tagType(gameId: String): Int = when (gameId) {
            "qr" -> 2
            "nfc" -> 1
            else -> 0
        }

        /**
         * The tag rows of a scanner game: "any tag" (on while the game lists none), the header,
         * the stored tags and the add button, which is taken off (type 1) at 10 tags. (This was
         * AlarmPuzzleUtils.buildTagItems.)
         */
        @JvmStatic
        fun buildTagItems(
            context: Context,
            model: AlarmGameModel,
            tags: List<TagModel>,
            defaultTagRes: Int,
            addButtonRes: Int,
            headerRes: Int,
        ): ArrayList<Pair<Int, ActionItem>> {
            val items = ArrayList<Pair<Int, ActionItem>>()
            val isEmpty = model.tags.isEmpty()
            // The default tag shows as selected only when the model has no tags.
            items.add(Pair(0, TagRowItem("A", context.getString(defaultTagRes), isEmpty, R.layout.viewholder_tag, !isEmpty, false)))
            for (element in tags) {
                // Tag keys are "C__" joined with the tag id. A tag is selected when the model
                // lists its id.
                items.add(Pair(0, TagRowItem("C__" + element.id(), element.title, model.tags.contains(element.id()), R.layout.viewholder_tag, true, true)))
            }
            val editTag = EditButtonItem("Z", R.layout.viewholder_edit_button, context.getString(addButtonRes))
            // Once there are 10 tags, the add button is emitted with type 1 instead of 0.
            if (tags.size < 10) {
                items.add(Pair(0, editTag))
            } else {
                items.add(Pair(1, editTag))
            }
            items.add(Pair(0, EditHeaderItem("B", R.layout.viewholder_edit_header, context.getString(headerRes), false)))
            return items
        }

        /**
         * A game's rows: the tags of a scanner game; otherwise the difficulty carousel and the
         * repeat count. A difficulty is unlocked when it's free, premium is owned or its product
         * "<game>_<difficulty>" was bought. (This was AlarmPuzzleUtils.buildGameEditItems.)
         */
        @JvmStatic
        fun buildGameEditItems(
            context: Context,
            model: AlarmGameModel,
            purchases: List<String>,
            game: GameModel,
            hasPremium: Boolean,
            tags: List<TagModel>,
        ): ArrayList<Pair<Int, ActionItem>> {
            // NFC and QR games show a tag list instead of difficulties.
            if (game.id == "nfc") {
                return buildTagItems(context, model, tags, R.string.default_tag_nfc, R.string.label_game_edit_tap_to_add_tag_nfc, R.string.label_nfc_library)
            }
            if (game.id == "qr") {
                return buildTagItems(context, model, tags, R.string.default_tag_qr, R.string.label_game_edit_tap_to_add_tag_qr, R.string.label_qr_library)
            }
            val items = ArrayList<Pair<Int, ActionItem>>()
            val carouselItems = ArrayList<DifficultyViewModel>()
            var selectedIndex = -1
            // The index selects from three-entry tables (titles, bodies, shape icons), so at most
            // three difficulties fit.
            for ((index, difficulty) in game.difficulties.withIndex()) {
                val selected = model.difficulty == difficulty.id
                if (selected) {
                    selectedIndex = index
                }
                val shapeIcons = if (game.id == "shapes") shapeIconIds[index] else IntArray(0)
                val body = formatLocalizedNumbers(
                    context,
                    when (game.id) {
                        "maze" -> mazeBodyIds[index]
                        "cards" -> cardsBodyIds[index]
                        "captcha" -> captchaBodyIds[index]
                        "equation" -> equationBodyIds[index]
                        else -> 0
                    }
                )
                val time = LocalizedNumbers.format(difficulty.time) + "s"
                val unlocked = !difficulty.paid || hasPremium || purchases.contains(game.id + "_" + difficulty.id)
                carouselItems.add(DifficultyViewModel(index.toString(), R.layout.viewholder_game_edit_difficulty, unlocked, formatLocalizedNumbers(context, difficultyTitleIds[index]), body, time, difficulty.id, difficulty.productName, selected, game.id, shapeIcons))
            }
            // When the model's difficulty matches none, the first item is rebuilt as selected.
            // This throws if the game has no difficulties.
            if (selectedIndex == -1) {
                val first = carouselItems.removeAt(0)
                carouselItems.add(0, DifficultyViewModel(first.id, first.modelType, first.owned, first.title, first.body, first.time, first.difficultyId, first.productName, true, first.gameId, first.bodyImages))
                selectedIndex = 0
            }
            // The carousel peeks at the next page only when it has more than one and opens on the
            // first.
            val firstSelected = carouselItems.size > 1 && selectedIndex == 0
            items.add(Pair(0, DifficultyCarouselViewModel("1", R.layout.viewholder_game_edit_carousel, carouselItems.toList(), selectedIndex).apply {
                this.flagged = firstSelected
            }))
            val repeatLabel = context.getString(R.string.label_game_edit_repeat)
            val repeatCount = context.resources.getQuantityString(R.plurals.label_game_edit_repeat_count, model.repeatCount, LocalizedNumbers.format(model.repeatCount))
            items.add(Pair(0, SettingsOption("2", R.layout.viewholder_settings_option, repeatLabel, repeatCount, true)))
            return items
        }

        /**
         * The string with every number in the locale's digits; resource id 0 gives "".
         */
        @JvmStatic
        fun formatLocalizedNumbers(context: Context, value: Int): String {
            if (value == 0) {
                return ""
            }
            return digitsPattern.replace(context.getString(value)) { LocalizedNumbers.format(it.value.toInt()) }
        }
    }
}
