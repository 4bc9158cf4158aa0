/*
 * Drives the alarm-dismissal screen: it alternates between a pre-game screen and puzzle games
 * until every configured game has been played enough times, and then finishes the alarm.
 * playedGames counts plays per game id and, together with solvedTags, decides what remains;
 * hasPendingGames and showNextGame apply the same pending rule and must be kept in step. Game
 * results arrive through onTagSuccess and onTagFailure, which either launch the next task or call
 * finishAlarm. Most work runs in coroutines launched on scope, and alarmState must hold its alarm
 * before getCompleted is read.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyvalor.puzzlealarmclock.R
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType
import com.cyvalor.puzzlealarmclock.api.models.TagModel
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel
import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService
import java.io.Serializable
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.Random

class AlarmGameController(
    val accountManager: UserAccountManager,
    val alarmInteractor: AlarmInteractor,
    val powerUpProvider: PowerUpProvider,
    val analyticsLogger: AnalyticsLogger,
    val applicationInteractor: ApplicationInteractor,
    val intentLauncher: IntentLauncher,
    val gameFactory: GameFactory,
    val audioController: AlarmAudioController,
    val appSettings: AppSettings,
) : BaseFragment<AlarmGameView>(), AlarmGameListener {

    /**
     * Set only by finishAlarm; onStop reads it to choose between ringing again and releasing the
     * audio.
     */
    var finished: Boolean = false
    /**
     * When true and no game was played, finishAlarm shows the dismissed-at toast.
     */
    var isDismiss: Boolean = false
    var alarmId: String? = null
    /**
     * Incremented each time showNextGame picks a game and reported as games_played when the alarm
     * finishes.
     */
    var gamesPlayed: Int = 0
    var preGameJob: LaunchedJob? = null
    var countdownJob: LaunchedJob? = null
    val solvedTags = ArrayList<TagModel>()
    val alarmState: AlarmStateHolder = StateHolders.create()
    /**
     * Plays per game id, restored from PLAYED_GAMES in restoreState so that progress carries over.
     */
    var playedGames: HashMap<String, Int> = HashMap()

    override fun onStop() {
        // Leaving the screen before the alarm is finished restarts the ringing instead of letting
        // it go quiet.
        if (!finished) {
            audioController.playRinging()
        } else {
            audioController.release()
        }
        super.onStop()
    }

    override fun restoreState(bundle: Bundle) {
        alarmId = bundle.getString("extra_alarm_id")
        isDismiss = bundle.getBoolean("extra_is_dismiss")
        val serializable: Serializable? = bundle.getSerializable("PLAYED_GAMES")
        // Anything other than a HashMap under PLAYED_GAMES, including a missing entry, falls back
        // to an empty map, so every game counts as unplayed.
        @Suppress("UNCHECKED_CAST")
        val map = if (serializable is HashMap<*, *>) serializable as HashMap<String, Int> else null
        playedGames = map ?: HashMap()
        // The bundle carries only the restored dismiss flag, so handleIntent proceeds with the
        // restored alarm id and keeps that flag.
        handleIntent(Bundle().apply { if (isDismiss) putBoolean("extra_is_dismiss", true) })
    }

    override fun startOrFinish() {
        // When games are left, task mode 4 runs instead of finishing the alarm.
        if (hasPendingGames(alarmState.getCompleted() as AlarmModel)) {
            AnimationRunner.launch(scope as LaunchScope, null, null, AlarmGameTask(this, null, 4), 3)
            return
        }
        finishAlarm()
    }

    override fun onReset() {
        // Cancels any running countdown before deciding again between another game and finishing.
        countdownJob?.cancel(null)
        startOrFinish()
    }

    override fun playAlarmGames() {
        AnimationRunner.launch(scope as LaunchScope, null, null, AlarmGameTask(this, null, 3), 3)
    }

    override fun handleIntent(intent: Bundle?) {
        // Does nothing without a bundle or while games may not be shown; an alarm id already held
        // takes precedence over the one in the bundle.
        if (!playAlarmGamesAllowed() || intent == null) return

        if (alarmId == null) {
            alarmId = intent.getString("extra_alarm_id")
        }
        val alarmId1 = alarmId ?: return

        audioController.start(alarmId1)

        // Stop any playback still running in the media service.
        LogTree.log(MediaService.instance)
        val service = MediaService.instance
        if (service != null) {
            LogTree.log(*service.logArgs)
            // A running media service is flagged to stop and its playback job is cancelled; with
            // no instance, this step is skipped.
            service.stopRequested = true
            service.playbackJob?.cancel(null)
        }

        // Only the presence of a key counts, so a false value stored under either key still sets
        // the flag.
        isDismiss = intent.containsKey("extra_is_dismiss")
        val showGames = intent.containsKey("extra_show_games")

        LogTree.log(alarmId1)
        alarmInteractor.notifierProvider.get().dismiss(alarmId1)
        alarmId?.let { AnimationRunner.launch(scope as LaunchScope, null, null, AlarmIdTask(this, it, null, 1), 3) }

        val notifier = alarmInteractor.notifierProvider.get()
        val helper = notifier.helperProvider.get()
        // The notification id is the alarm id's hash plus one, e.g. hash 41 cancels notification
        // 42; a hash of Int.MAX_VALUE wraps to Int.MIN_VALUE.
        helper.notificationManager.cancel(null, alarmId1.hashCode() + 1)

        // The games task receives the show-games flag and the intent, and a separate task in mode
        // 1 is started next to it.
        AnimationRunner.launch(scope as LaunchScope, null, null, ShowGamesTask(this, showGames, alarmId1, intent, null), 3)
        AnimationRunner.launch(scope as LaunchScope, null, null, AlarmGameTask(this, null, 1), 3)
    }

    override fun onTagSuccess(result: GameResult, gameIndex: Int, solvedTag: TagModel?) {
        val gameId = result.gameId
        // size counts the distinct games played before this result is recorded.
        val size = playedGames.size
        analyticsLogger.logGameResult(gameIndex, size, gameId, "success")
        solvedTag?.let { solvedTags.add(it) }
        val played = playedGames[gameId]
        // A first success stores 1 and later ones add 1, e.g. 2 becomes 3.
        playedGames[gameId] = if (played == null) 1 else played + 1
        if (hasPendingGames(alarmState.getCompleted() as AlarmModel)) {
            AnimationRunner.launch(scope as LaunchScope, null, null, AlarmGameTask(this, null, 0), 3)
            return
        }
        finishAlarm()
    }

    override fun onTagFailure(result: GameResult, gameIndex: Int) {
        val gameId = result.gameId
        val size = playedGames.size
        analyticsLogger.logGameResult(gameIndex, size, gameId, "failure")
        // A failure changes no counts; if the alarm is available, ringing resumes and the pre-game
        // screen is shown again.
        if (alarmState.isCompleted()) {
            audioController.playRinging()
            bindPreGame()
        }
    }

    fun finishAlarm() {
        // Stops the audio, removes the notification and logs alarm_finished with snooze and game
        // counts before marking finished, then either arms the check-if-awake follow-up or
        // completes the alarm.
        val alarmState1 = alarmState.getCompleted() as AlarmModel
        audioController.stop()
        val finishedId = alarmState1.id()
        LogTree.log(finishedId)
        alarmInteractor.notifierProvider.get().dismiss(finishedId)
        val snoozeCount = alarmState1.snoozeCount()
        val data = analyticsLogger.alarmParams(alarmState1)
        data.putLong("snooze_count", snoozeCount.toLong())
        data.putLong("games_played", gamesPlayed.toLong())
        val firebaseAnalytics: FirebaseAnalytics = analyticsLogger.analytics.get()
        firebaseAnalytics.logEvent("alarm_finished", data)
        finished = true
        // With check_if_awake active, the copy stays active only if the alarm repeats. It is saved
        // in CHECK_IF_AWAKE state, due ten minutes from now with snoozes cleared, and then
        // rescheduled. Its scheduled time comes from the previous state or, when there is none,
        // from the next trigger.
        if ((alarmState.getCompleted() as AlarmModel).getPowerUp("check_if_awake").isActive()) {
            val checkAlarmRegardlessIfEnabled = alarmState1.toBuilder().setActive(alarmState1.isRepeatable()).build()
            LogTree.log(checkAlarmRegardlessIfEnabled.id())
            val previousState = checkAlarmRegardlessIfEnabled.alarmState
            val updatedAlarm = checkAlarmRegardlessIfEnabled.toBuilder()
                .setAlarmState(
                    AlarmStateModel.Companion.builder(
                        AlarmStateType.CHECK_IF_AWAKE,
                        if (previousState == null) AlarmTimes.nextTriggerFor(checkAlarmRegardlessIfEnabled)
                        else previousState.scheduledTime
                    ).setCheckIfAwakeTime(
                        LocalDateTime.now().plusMinutes(10L)
                    ).clearSnoozeCount().build()
                ).build()
            alarmInteractor.alarmRepository.save(updatedAlarm)
            alarmInteractor.scheduleAlarm(checkAlarmRegardlessIfEnabled.id())
        } else {
            alarmInteractor.completeAlarm(alarmState1)
        }

        // The toast appears only for a direct dismissal with no game played; it shows the alarm's
        // hour and minute, e.g. 7:05 as 07:05 or 7:05 AM depending on the device's 24-hour
        // setting.
        if (isDismiss && playedGames.isEmpty()) {
            val gameView = view as GameFragment
            val context: Context = checkNotNull((view as GameFragment).context)
            val dismissTime = LocalDateTime.now()
                .withHour(alarmState1.hour)
                .withMinute(alarmState1.minutes)
                .withSecond(0).withNano(0)
            val locale = Locale.getDefault()
            val formatter = if (DateFormat.is24HourFormat(context)) DateTimeFormatter.ofPattern("HH:mm", locale)
            else DateTimeFormatter.ofPattern("h:mm a", locale)
            gameView.showToast(R.string.toast_alarm_dimissed, formatter.format(dismissTime))
        }

        if ((alarmState.getCompleted() as AlarmModel).getPowerUp("app_after").isActive()) {
            try {
                var stopApp: String? = null
                // The loop never breaks, so when several app_after entries exist, the last one
                // decides the package.
                for (next in (alarmState.getCompleted() as AlarmModel).powerUpModels) {
                    if (next.id() == "app_after") {
                        stopApp = (powerUpProvider.getPowerUp(AppAfterPowerUpModel::class.java, "app_after") as AppAfterPowerUpModel)
                            .getApp(next)
                    }
                }
                // A null or empty package skips the launch, and any exception while starting the
                // app is caught below.
                if (stopApp != null && stopApp.length != 0) {
                    val context: Context = requireNotNull((view as GameFragment).context)
                    context.startActivity(context.packageManager.getLaunchIntentForPackage(stopApp))
                }
            } catch (ignored: Exception) {
                // Opening the follow-up app is best-effort.
            }
        }

        // The screen is closed only while games are allowed.
        if (playAlarmGamesAllowed()) {
            (view as GameFragment).closeScreen()
        }
    }

    /**
     * A game counts as pending unless it is unsupported or its play count has reached both
     * repeatCount and its tag count; e.g. repeatCount 1 with three tags and one play stays
     * pending, because 1 is below 3.
     */
    fun hasPendingGames(alarmState: AlarmModel): Boolean {
        if (alarmState.gameModels.isEmpty()) return false
        val challengeTypeList = ArrayList<GameCandidate>()
        for (gameConfiguration in alarmState.gameModels) {
            val gameId = gameConfiguration.id()
            // Ids outside GameIdSet.supportedIds are never counted, even when configured.
            if (!GameIdSet.supportedIds.contains(gameId)) continue
            if (playedGames.containsKey(gameConfiguration.id())) {
                val integer = playedGames[gameConfiguration.id()]
                if ((integer ?: 0) >= gameConfiguration.repeatCount) {
                    val integer2 = playedGames[gameConfiguration.id()]
                    if ((integer2 ?: 0) >= gameConfiguration.tags.size) continue
                }
            }
            challengeTypeList.add(GameCandidate(gameConfiguration.id(), gameConfiguration.difficulty))
        }
        return challengeTypeList.isNotEmpty()
    }

    fun bindPreGame() {
        if (!playAlarmGamesAllowed()) return
        val activity = view as GameFragment
        val title = (alarmState.getCompleted() as AlarmModel).name
        val alarmState1 = alarmState.getCompleted() as AlarmModel
        // Snoozing stays allowed unless the first snooze_limit power-up's limit has been reached;
        // e.g. a limit of 3 with snoozeCount 3 disables the snooze button and hides its container.
        var canDismiss = true
        for (powerUpModel in alarmState1.powerUpModels) {
            if (powerUpModel.id() != "snooze_limit") continue
            val snoozeLimit = powerUpProvider.getPowerUp(SnoozeLimitPowerUpModel::class.java, "snooze_limit") as SnoozeLimitPowerUpModel
            if (alarmState1.snoozeCount() >= snoozeLimit.getSnoozeLimit(powerUpModel)) {
                canDismiss = false
            }
            break
        }
        // Without a view, nothing is bound and no timer starts.
        if (!activity.hasView()) return
        activity.preGameBinding.alarmName.setText(title)
        activity.preGameBinding.snoozeButton.isEnabled = canDismiss
        val snoozeContainer: View = activity.preGameBinding.snoozeContainer
        snoozeContainer.visibility = if (canDismiss) View.VISIBLE else View.GONE
        activity.preGameBinding.dismissButton.setOnLongClickListener(PreGameLongClickListener(activity, 0))
        activity.preGameBinding.snoozeButton.setOnClickListener(PreGameClickListener(activity))
        // The previous timer job is cancelled before the new one starts, so at most one runs.
        activity.timerJob?.cancel(null)
        activity.timerJob = null
        activity.timerJob = AnimationRunner.launch(activity.scope, null, null, ViewTask(activity, null, 9), 3)
        // The transition to the pre-game layout runs only when that layout is not already
        // attached, after any transitions in progress are ended.
        if (activity.preGameBinding.rootView.parent == null) {
            SceneTransitions.endTransitions(activity.rootViewGroup())
            val requireViewGroup: ViewGroup = activity.rootViewGroup()
            val preGameView: View = activity.preGameBinding.rootView
            SceneTransitions.go(
                SceneLayout(requireViewGroup, preGameView),
                activity.inflateTransition(R.transition.regular_transition_set)
            )
        }
    }

    companion object {

        @JvmStatic
        fun stopAndClose(controller: AlarmGameController) {
            val state = controller.alarmState
            // The alarm is stopped only if it has been loaded, but the screen still closes
            // whenever games are allowed.
            if (state.isCompleted()) {
                controller.alarmInteractor.stopAlarm(state.getCompleted() as AlarmModel)
            }
            if (controller.playAlarmGamesAllowed()) {
                (controller.view as GameFragment).closeScreen()
            }
        }

        @JvmStatic
        suspend fun showNextGame(controller: AlarmGameController) {
            val alarm = controller.alarmState.getCompleted() as AlarmModel
            val candidates = ArrayList<String>()
            // These flags record whether qr or nfc is among the pending candidates.
            var hasNfc = false
            var hasQr = false
            for (gameModel in alarm.gameModels) {
                val candidateId = gameModel.id()
                if (!GameIdSet.supportedIds.contains(candidateId)) continue
                if (controller.playedGames.containsKey(gameModel.id())) {
                    val played = controller.playedGames[gameModel.id()]
                    if ((played ?: 0) >= gameModel.repeatCount) {
                        val played2 = controller.playedGames[gameModel.id()]
                        if ((played2 ?: 0) >= gameModel.tags.size) continue
                    }
                }
                candidates.add(gameModel.id())
                if (gameModel.id() == "nfc") {
                    hasNfc = true
                }
                if (gameModel.id() == "qr") {
                    hasQr = true
                }
            }
            // Counted on every selection, before the game is created.
            controller.gamesPlayed++
            // A single candidate wins; otherwise QR, then NFC, otherwise a random pending game.
            val gameId: String = if (candidates.size == 1) {
                candidates[0]
            } else if (hasQr) {
                "qr"
            } else if (hasNfc) {
                "nfc"
            } else {
                candidates[Random().nextInt(candidates.size)]
            }
            val selected = alarm.gameModels.firstOrNull { it.id() == gameId }
                ?: error("Could not find alarmGameModel for id: " + gameId)
            val gameView = controller.view as GameFragment
            val factory = controller.gameFactory
            val difficulty = selected.difficulty
            var tag: TagModel? = null
            if (selected.tags.isNotEmpty()) {
                // First tag of the game that has not been solved yet.
                var tagId: String? = null
                for (candidateTag in selected.tags) {
                    if (controller.solvedTags.none { it.id() == candidateTag }) {
                        tagId = candidateTag
                        break
                    }
                }
                // When every tag is already solved, or the game has no tags, the game is created
                // without a tag.
                if (tagId != null) {
                    tag = controller.powerUpProvider.getTag(tagId)
                }
            }
            gameView.showGame(factory.createGame(gameId, difficulty, tag))
            // With permanent_ringtone active, the ringtone keeps playing during the game;
            // otherwise it pauses.
            val permanentRingtone = alarm.getPowerUp("permanent_ringtone").isActive()
            val audio = controller.audioController
            if (!permanentRingtone) {
                audio.pauseRinging()
            } else {
                audio.playRinging()
            }
        }
    }
}
