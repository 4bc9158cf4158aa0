/*
 * Builds the rows of an alarm's edit screen and emits each one to a flow collector, paired with 0
 * to show it or 1 to hide it. The class is itself a suspending function over a FlowCollector, so
 * nothing runs until the flow is collected, and the order of the emit calls is the order of the
 * rows. It reads the alarm model and finds a title for the alarm sound, first through the content
 * resolver and then from the default alarm ringtone. It then walks the given games and power-ups
 * in list order, emitting a row for each whether or not the alarm uses it. The count of enabled
 * games decides whether the add-games button is shown.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.GameModel
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the items of the alarm edit screen, each paired with 0 (shown) or 1 (hidden).
 */
class AlarmEditItemsFlow(
    private val model: AlarmModel,
    private val soundKey: String,
    private val context: Context,
    private val games: List<GameModel?>,
    private val tags: List<TagModel>,
    private val powerUps: List<PowerUpModel?>
) : suspend (FlowCollector<Pair<Int, Any>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Pair<Int, Any>>) {
        collector.emit(
            Pair(0, RepeatToggleItem("B", R.layout.viewholder_edit_repeat, model.isRepeatable))
        )
        // The weekdays row is always emitted under the same key "B1", and only its flag follows
        // isRepeatable, so the row stays in the list and can be shown or hidden without changing
        // the list.
        if (model.isRepeatable) {
            collector.emit(
                Pair(0, WeekdaysItem("B1", R.layout.viewholder_edit_weekdays, model.weekDays))
            )
        } else {
            collector.emit(
                Pair(1, WeekdaysItem("B1", R.layout.viewholder_edit_weekdays, model.weekDays))
            )
        }

        // This is null when the model has no sound for soundKey; the let below then gives null and
        // the default ringtone fallback applies.
        val alarmSoundId = model.getAlarmSound(soundKey)?.id()
        var soundTitle: String? =
            if ("silent" == alarmSoundId)
                context.getString(R.string.label_sound_silent_ringtone)
            else {
                // Any id other than "silent" is parsed as a content URI, and the title is read
                // from the first row's TITLE column; an empty cursor gives null through takeIf.
                alarmSoundId?.let {
                    try {
                        val cursor: Cursor? = context.contentResolver.query(
                            Uri.parse(alarmSoundId),
                            null,
                            null,
                            null,
                            null
                        )
                        cursor?.use { c -> c.takeIf { it.moveToFirst() }?.let {
                            // A missing TITLE column makes getColumnIndex return -1, so getString
                            // throws; the outer catch turns that, a bad URI or a failed query into
                            // a null title.
                            val cursorTitle = it.getString(it.getColumnIndex(MediaStore.MediaColumns.TITLE))
                            try {
                                it.close()
                            } catch (exception: Exception) {
                                // ignore
                            }
                            cursorTitle
                        } }
                    } catch (exception: Exception) {
                        // ignore
                        null
                    }
                }
            }

        // Used only when the lookup gave no title and the sound is not "silent". getRingtone may
        // return null, which leaves the title null.
        if (soundTitle == null && "silent" != alarmSoundId) {
            try {
                soundTitle = RingtoneManager.getRingtone(
                    context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                )?.getTitle(context)
            } catch (exception: Exception) {
                // ignore
            }
        }

        // Because emit returns Unit, the elvis branch runs only when soundTitle is null, and the
        // row then shows the unknown-sound text. Both branches build the same row apart from that
        // text.
        soundTitle?.let {
            collector.emit(
                Pair(0, SoundVibrationItem(R.layout.viewholder_edit_sound_vibration, "C", it, model.vibrating))
            )
        } ?: context.getString(R.string.label_sound_unknown_sound).let {
            collector.emit(
                Pair(0, SoundVibrationItem(R.layout.viewholder_edit_sound_vibration, "C", it, model.vibrating))
            )
        }

        // Counts games that have a setting in model.gameModels. It is compared with games.size,
        // which also counts null entries.
        var enabledGames = 0
        for (game in games) {
            if (game == null) continue
            val gameDifficultySettingModel =
                model.gameModels.firstOrNull { gameDifficultySettingModel -> gameDifficultySettingModel.id() == game.id }
            // A game the alarm does not use is still emitted, hidden, with an empty name, -1 for
            // both resources and no details. It keeps the same key it would have when visible.
            if (gameDifficultySettingModel == null) {
                collector.emit(
                    Pair(1, EditGameItem("F" + game.id, R.layout.viewholder_edit_game, "", -1, -1, emptyList<String>()))
                )
            } else {
                enabledGames += 1
                collector.emit(
                    Pair(
                        0,
                        EditGameItem(
                            "F" + game.id,
                            R.layout.viewholder_edit_game,
                            game.name,
                            game.iconId,
                            game.backgroundId,
                            if (game.id == "qr" || game.id == "nfc") {
                                // Counts every pair of a setting tag and a known tag with that id.
                                // Example: two setting tags that each
                                // match one known tag give 2, and a setting tag that matches two
                                // known tags adds 2.
                                var tagCount = 0
                                for (tag in gameDifficultySettingModel.tags) {
                                    tags.forEach { tagModel ->
                                        if (tagModel.id() == tag) tagCount++
                                    }
                                }
                                val formatRes = if (game.id == "nfc")
                                    R.string.label_edit_tag_count_nfc
                                else
                                    R.string.label_edit_tag_count_qr
                                // With no matches, the "any" text takes the place of the number in
                                // the format string.
                                val countLabel: Any = if (tagCount == 0)
                                    context.getString(R.string.label_edit_tag_count_any)
                                else
                                    tagCount
                                listOf(context.getString(formatRes, countLabel))
                            } else {
                                // Any difficulty other than easy, medium or hard throws
                                // IllegalArgumentException out of invoke, so collecting the flow
                                // fails with it.
                                val difficulty: String = when (gameDifficultySettingModel.difficulty) {
                                    "easy" -> context.getString(R.string.common_easy)
                                    "medium" -> context.getString(R.string.common_medium)
                                    "hard" -> context.getString(R.string.common_hard)
                                    else -> throw IllegalArgumentException(
                                        "no such difficulty:" + gameDifficultySettingModel.difficulty
                                    )
                                }
                                // Gives two detail lines. The plural form is chosen by the raw
                                // repeatCount, while the number shown comes from
                                // LocalizedNumbers.format.
                                listOf(
                                    context.getString(R.string.label_edit_difficulty, difficulty),
                                    context.getString(
                                        R.string.label_edit_repeat_count,
                                        context.resources.getQuantityString(
                                            R.plurals.label_game_edit_repeat_count,
                                            gameDifficultySettingModel.repeatCount,
                                            LocalizedNumbers.format(
                                                gameDifficultySettingModel.repeatCount
                                            )
                                        )
                                    )
                                )
                            }
                        )
                    )
                )
            }
        }

        // Works like the game loop but counts nothing. Unused power-ups are emitted hidden with
        // placeholders and an empty map, and enabled ones take their text from powerUp.getSetting.
        for (powerUp in powerUps) {
            if (powerUp == null) continue
            val powerUpSettingModel =
                model.powerUpModels.firstOrNull { powerUpSettingModel -> powerUpSettingModel.id() == powerUp.id }
            if (powerUpSettingModel == null) {
                collector.emit(
                    Pair(
                        1,
                        EditPowerUpItem("I" + powerUp.id, R.layout.viewholder_edit_power_up, "", -1, -1, emptyMap<String, String>())
                    )
                )
            } else {
                collector.emit(
                    Pair(
                        0,
                        EditPowerUpItem(
                            "I" + powerUp.id,
                            R.layout.viewholder_edit_power_up,
                            powerUp.name,
                            powerUp.iconId,
                            powerUp.backgroundId,
                            powerUp.getSetting(
                                powerUpSettingModel,
                                context
                            )
                        )
                    )
                )
            }
        }

        // The games header is always shown, even when no game is enabled.
        collector.emit(
            Pair(
                0,
                EditHeaderItem(
                    "E",
                    R.layout.viewholder_edit_header,
                    context.getString(R.string.label_edit_games_header),
                    true
                )
            )
        )

        // The add-games button is shown only while fewer games are enabled than there are entries.
        // Example: 4 entries with 2 enabled give 0 (shown), and 3 entries with 3 enabled give 1
        // (hidden).
        collector.emit(
            Pair(
                if (enabledGames < games.size) 0 else 1,
                EditButtonItem(
                    "G",
                    R.layout.viewholder_edit_button,
                    context.getString(R.string.label_edit_games_button)
                )
            )
        )

        collector.emit(
            Pair(
                0,
                EditHeaderItem(
                    "H",
                    R.layout.viewholder_edit_header,
                    context.getString(R.string.label_edit_powerups_header),
                    true
                )
            )
        )

        // Unlike the games button, the power-ups button is always shown.
        collector.emit(
            Pair(
                0,
                EditButtonItem(
                    "J",
                    R.layout.viewholder_edit_button,
                    context.getString(R.string.label_edit_powerups_button)
                )
            )
        )
    }
}
