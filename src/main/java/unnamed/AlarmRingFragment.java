package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galsalio.foundation.rx.BreadcrumbException;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmStateType;
import com.cyvalor.puzzlealarmclock.api.models.TagModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.AppAfterPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel;
import com.cyvalor.puzzlealarmclock.features.alarm.media.MediaService;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the ringing-alarm screen. It decides after each game whether another game is
 * pending or the alarm can finish. gamePlayCounts maps a game id to its number of successful
 * rounds, and tagModels holds the tags scanned so far.
 */
public final class AlarmRingFragment extends BaseFragment implements TagListener
{
    public AlarmRingFragment(
            ErrorHolder scope,
            AlarmScheduler2 alarmScheduler,
            TagRepository powerUpRegistry,
            AlarmAnalytics analyticsTracker,
            LaunchHelper puzzleProvider,
            AlarmNavigator appLauncher,
            GameIntentFactory gameIntentFactory,
            AlarmMediaController ringtonePlayer,
            CrashReporter timeProvider)
    {
        this.scope = scope;
        this.alarmScheduler = alarmScheduler;
        this.powerUpRegistry = powerUpRegistry;
        this.analyticsTracker = analyticsTracker;
        this.puzzleProvider = puzzleProvider;
        this.appLauncher = appLauncher;
        this.gameIntentFactory = gameIntentFactory;
        this.ringtonePlayer = ringtonePlayer;
        this.timeProvider = timeProvider;
        alarmState = AlarmPuzzleUtils.newEmptyState();
        tagModels = new ArrayList<>();
        gamePlayCounts  = new HashMap<>();
    }

    /**
     * Shows the next pending game if one is left, otherwise finishes the alarm.
     */
    @Override
    public final void clearSelection() {
        if (hasPendingGames ((AlarmModel) alarmState.getModel())) {
            showNextGame();
        } else {
            finishAlarm();
        }
    }

    /**
     * Cancels the scheduled job if one was set, then moves on exactly as clearSelection does.
     */
    @Override
    public final void dismiss() {
        if (scheduledJob != null) {
            scheduledJob.cancel(null);
        }
        clearSelection();
    }

    @Override
    public final void refresh() {
        CoroutineLauncher.launch(presenterScope, null, null, new AlarmPresenterCoroutine(this, null, 2), 3);
    }

    @Override
    public final void restoreState(Bundle state) {
        alarmId = state.getString("extra_alarm_id");
        dismissRequested = state.getBoolean("extra_is_dismiss");
        // A missing or non-HashMap value falls back to an empty map, so every game's count starts
        // at zero.
        Serializable serializablePlayedGames = state.getSerializable("PLAYED_GAMES");
        HashMap playedGames = (serializablePlayedGames instanceof HashMap) ? (HashMap) serializablePlayedGames : null;
        if (playedGames == null) {
            playedGames =  new HashMap<Object, Object>();
        }
        gamePlayCounts = playedGames;
        // Because alarmId is already restored, the empty bundle is only used for the flag checks
        // in resumeGame.
        resumeGame(new Bundle());
    }

    @Override
    public final void resumeGame(Bundle params) {
        // Nothing happens without a live view or a bundle.
        if (!isViewAlive()) {
            return;
        }
        if (params == null) {
            return;
        }
        // An id already held by the presenter takes precedence over the one in the bundle. Without
        // either, the method returns before touching the ringtone or notifications.
        String id2 = alarmId;
        if (id2 == null) {
            id2 = params.getString("extra_alarm_id");
        }
        alarmId = id2;
        String resolvedId = alarmId;
        if (resolvedId == null) {
            return;
        }
        ringtonePlayer.setRingtone(resolvedId);
        DebugLog.log(new Object[]{MediaService.instance});
        // Marks the running MediaService as released and disposes its subscription, if it has a
        // live one.
        MediaService service = MediaService.instance;
        if (service != null) {
            DebugLog.log(service.logTag);
            service.released = true;
            RxHandle subscription = service.subscription;
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        // Both flags depend only on whether the key is present; the stored value is never read.
        dismissRequested = ((android.os.BaseBundle)params).containsKey("extra_is_dismiss");
        boolean showGames = ((android.os.BaseBundle)params).containsKey("extra_show_games");
        DebugLog.log(new Object[]{resolvedId});
        AlarmNotifications notifications = (AlarmNotifications) alarmScheduler.notifications.get();
        // Both the alarm notification and the one following it are keyed by the alarm id hash
        notifications.cancel(resolvedId.hashCode());
        notifications.cancel(resolvedId.hashCode() + 1);
        String id3 = alarmId;
        if (id3 != null) {
            CoroutineLauncher.launch(presenterScope, null, null, new AlarmIdCoroutine(this, id3, null, 1), 3);
        }
        // Cancels the id hash + 1 notification again, this time directly on the notification
        // manager.
        AlarmNotifications snoozeNotifications = (AlarmNotifications) alarmScheduler.notifications.get();
        NotificationHelper helper = (NotificationHelper) snoozeNotifications.helper.get();
        int snoozeNotificationId = resolvedId.hashCode() + 1;
        helper.manager.cancel(null, snoozeNotificationId);
        CoroutineLauncher.launch(presenterScope, null, null, new AlarmInitCoroutine(this, showGames, resolvedId, params, null), 3);
        CoroutineLauncher.launch(presenterScope, null, null, new AlarmPresenterCoroutine(this, null, 0), 3);
    }

    /**
     * Success path of a game. The count sent to analytics is the number of distinct game ids
     * played so far, not the total number of rounds.
     */
    @Override
    public final void updateTag(AlarmModule game, int expectedTagCount, TagModel retrievedTag) {
        String tagId = game.tagId;
        int tagsPresented = gamePlayCounts.size();
        analyticsTracker.logGameFinished(expectedTagCount, tagsPresented, tagId, "success");
        if (retrievedTag != null) {
            tagModels.add(retrievedTag);
        }
        // The first success for a game stores 1, and later successes add one, e.g. 1 becomes 2.
        Integer currentCount = (Integer) gamePlayCounts.get(tagId);
        if (currentCount == null) {
            gamePlayCounts.put(tagId, 1);
        } else {
            gamePlayCounts.put(tagId, currentCount + 1);
        }
        if (hasPendingGames((AlarmModel) alarmState.getModel())) {
            showNextGame();
        } else {
            finishAlarm();
        }
    }

    /**
     * Failure path of a game. The ringtone and pre-game screen come back only when alarmState is
     * completed; otherwise only the analytics event is logged.
     */
    @Override
    public final void removeTag(AlarmModule game, int tagValidationCount) {
        String gameId = game.tagId;
        int scanAttempts = gamePlayCounts.size();
        analyticsTracker.logGameFinished(tagValidationCount, scanAttempts, gameId, "failure");
        AbstractJob alarmState = this.alarmState;
        if (!alarmState.isCompleted()) {
            return;
        }
        ringtonePlayer.startPlayback();
        showPreGameUi();
    }

    /**
     * Stops the alarm, clears both notifications, logs alarm_finished and then either reschedules
     * or deactivates the alarm.
     */
    public final void finishAlarm() {
        AlarmModel model = (AlarmModel) alarmState.getModel();
        ringtonePlayer.release();
        String string = model.id();
        DebugLog.log(new Object[]{string});
        AlarmNotifications notifications = (AlarmNotifications) alarmScheduler.notifications.get();
        notifications.cancel(string.hashCode());
        notifications.cancel(string.hashCode() + 1);
        int snoozeCount = model.snoozeCount();
        int gamesPlayed = this.gamesPlayed;
        Bundle bundle = analyticsTracker.alarmParams(model);
        bundle.putLong("snooze_count", snoozeCount);
        bundle.putLong("games_played", gamesPlayed);
        ((FirebaseAnalytics) analyticsTracker.analytics.get()).logEvent("alarm_finished", bundle);
        // Must be set before the screen closes, because onDestroy restarts playback when this flag
        // is false.
        finished = true;
        // With check_if_awake, the alarm stays active only if it repeats. Its state keeps the
        // earlier scheduled time, or the next occurrence when there is no earlier state. The check
        // time is set ten minutes from now and the snooze count is cleared.
        if (((AlarmModel) alarmState.getModel()).getPowerUp("check_if_awake").isEnabled()) {
            AlarmModel finishedAlarm = model.toBuilder()
                    .setActive(model.isRepeatable())
                    .build();
            DebugLog.log(new Object[]{finishedAlarm.id()});
            AlarmStateModel previousState = finishedAlarm.getAlarmState();
            // Keep the alarm around in a "check if awake" state that fires again in ten minutes
            AlarmModel checkIfAwakeAlarm = finishedAlarm.toBuilder()
                    .setAlarmState(AlarmStateModel.Companion.builder(AlarmStateType.CHECK_IF_AWAKE,
                            previousState == null
                                    ? AlarmTimeCalculator.nextOccurrence(finishedAlarm)
                                    : previousState.getScheduledTime())
                            .setCheckIfAwakeTime(LocalDateTime.now().plusMinutes(10L))
                            .clearSnoozeCount()
                            .build())
                    .build();
            alarmScheduler.repository.save(checkIfAwakeAlarm);
            alarmScheduler.reschedule(finishedAlarm.id());
        } else {
            alarmScheduler.deactivate(model);
        }
        // The toast appears only for a dismissal where no game was ever completed.
        if (dismissRequested && gamePlayCounts.isEmpty()) {
            BaseView toastView = (AlarmView) this.view;
            Context context = ((AlarmView) this.view).getContext();
            // A null context returns here, so the app_after launch and closeScreen are skipped.
            if (context == null) {
                Failures.illegalArgument("Required value was null.");
                return;
            }
            int hour = model.getHour();
            int minutes = model.getMinutes();
            // For hour 7 and minute 5 this formats as "07:05" with the 24-hour setting, or as
            // "7:05 AM" in the locale's own AM marker.
            LocalDateTime time = LocalDateTime.now().withHour(hour).withMinute(minutes).withSecond(0).withNano(0);
            Locale locale = Locale.getDefault();
            DateTimeFormatter formatter = DateFormat.is24HourFormat(context)
                    ? DateTimeFormatter.ofPattern("HH:mm", locale) : DateTimeFormatter.ofPattern("h:mm a", locale);
            String[] formatArgs = new String[1];
            formatArgs[0] = formatter.format(time);
            toastView.showToast(R.string.toast_alarm_dimissed, formatArgs);
        }
        if (((AlarmModel) alarmState.getModel()).getPowerUp("app_after").isEnabled()) {
            // Any exception from the lookup or the launch is discarded, so the screen still
            // closes.
            try {
                String packageName = null;
                // If several app_after entries exist, the last one wins.
                for (AlarmPowerUpModel powerUp: ((AlarmModel) alarmState.getModel()).getPowerUpModels()) {
                    if (Objects2.equals(powerUp.id(),"app_after" )) {
                        packageName = ((AppAfterPowerUpModel) powerUpRegistry.get(AppAfterPowerUpModel.class, "app_after" )).getApp(powerUp);
                    }
                }
                if (packageName != null && packageName.length() != 0) {
                    Context context = ((AlarmView) this.view).getContext();
                    if (context == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    appLauncher.getClass();
                    context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
                }
            }
            catch (Exception e) {
            }
        }
        if (isViewAlive()) {
            ((AlarmView) this.view).closeScreen();
        }
    }

    /**
     * Keep these rules in step with the filter in showNextGame. Game ids not in
     * FeatureRegistry.featureGroups never count as pending. A game is done only when its count
     * reaches both its repeat count and its tag count. For example, with repeat count 2 and 3
     * tags, a count of 2 still leaves it pending.
     */
    public final boolean hasPendingGames(AlarmModel model) {
        if (model.getGameModels().isEmpty()) {
            return false;
        }
        ArrayList<HourMinutePair> newGames = new ArrayList<>();
        for (AlarmGameModel gameModel : model.getGameModels()) {
            if (!FeatureRegistry.featureGroups.contains(gameModel.id())) {
                continue;
            }
            if (gamePlayCounts.containsKey(gameModel.id())) {
                Integer gamesPlayedCount = (Integer) gamePlayCounts.get(gameModel.id());
                if ((gamesPlayedCount != null ? gamesPlayedCount.intValue() : 0) >= gameModel.getRepeatCount()) {
                    Integer tagScanCount = (Integer) gamePlayCounts.get(gameModel.id());
                    if ((tagScanCount != null ? tagScanCount.intValue() : 0) >= gameModel.getTags().size()) {
                        continue;
                    }
                }
            }
            newGames.add(new HourMinutePair(gameModel.id(), gameModel.getDifficulty()));
        }
        return !newGames.isEmpty();
    }

    /**
     * Callers check hasPendingGames first. With no pending game, nextInt(0) would throw.
     */
    public final void showNextGame() {
        AlarmModel currentAlarmModel = (AlarmModel) alarmState.getModel();
        ArrayList<String> pendingGameIds = new ArrayList<>();
        boolean hasQrGame = false;
        boolean hasNfcGame = false;
        Iterator<AlarmGameModel> gameModelIterator = currentAlarmModel.getGameModels().iterator();
        while (gameModelIterator.hasNext()) {
            AlarmGameModel gameModel = gameModelIterator.next();
            if (!FeatureRegistry.featureGroups.contains(gameModel.id())) {
                continue;
            }
            if (gamePlayCounts.containsKey(gameModel.id())) {
                Integer gameCompletions = (Integer) gamePlayCounts.get(gameModel.id());
                if ((gameCompletions != null ? gameCompletions.intValue() : 0) >= gameModel.getRepeatCount()) {
                    Integer completionsCount = (Integer) gamePlayCounts.get(gameModel.id());
                    if ((completionsCount != null ? completionsCount.intValue() : 0) >= gameModel.getTags().size()) {
                        continue;
                    }
                }
            }
            pendingGameIds.add(gameModel.id());
            if (Objects2.equals(gameModel.id(), "nfc")) {
                hasNfcGame = true;
            }
            if (Objects2.equals(gameModel.id(), "qr")) {
                hasQrGame = true;
            }
        }
        // Counts games shown, not games won, and is reported as games_played.
        gamesPlayed ++;
        // A QR game goes first, then an NFC game, otherwise a random pending one
        String nextGameId = "qr";
        // A single pending game is always chosen. "qr" stays the choice only when it is among
        // several pending games.
        if (pendingGameIds.size() == 1) {
            nextGameId = pendingGameIds.get(0);
        }
        else if (!hasQrGame) {
            if (hasNfcGame) {
                nextGameId =  "nfc";
            }
            else {
                int randomIndex = new Random().nextInt(pendingGameIds.size());
                nextGameId = pendingGameIds.get(randomIndex);
            }
        }
        for (AlarmGameModel model : currentAlarmModel.getGameModels()) {
            if (Objects2.equals(model.id(), nextGameId)) {
                GameView gameView = (AlarmView) this.view;
                String difficulty = model.getDifficulty();
                TagModel nextTag = null;
                if (!model.getTags().isEmpty()) {
                    // First tag of the game that has not been scanned yet
                    String unusedTagId = null;
                    for (String tagId : model.getTags()) {
                        boolean used = false;
                        for (Object usedTag : tagModels) {
                            if (Objects2.equals(((TagModel) usedTag).id(), tagId)) {
                                used = true;
                                break;
                            }
                        }
                        if (!used) {
                            unusedTagId = tagId;
                            break;
                        }
                    }
                    if (unusedTagId != null) {
                        // Blocks the calling thread until the tag repository returns its first
                        // value or an error.
                        nextTag = (TagModel) FlowBuilders.blockingFirst(powerUpRegistry.observeTag(unusedTagId)
                                .map(TagExtractor.INSTANCE)
                                .firstOrError()
                                .onErrorReturn(new FlagValueMapper(true, null)));
                    }
                }
                gameView.showGame(gameIntentFactory.create(nextGameId, difficulty, nextTag));
                boolean permanentRingtone = currentAlarmModel.getPowerUp("permanent_ringtone").isEnabled();
                // Without permanent_ringtone the ringtone is silent while a game is shown.
                if (!permanentRingtone) {
                    ringtonePlayer.stopPlayback();
                    return;
                }
                ringtonePlayer.startPlayback();
                return;
            }
        }
        // Reached only when the chosen id has no matching model in the alarm.
        Failures.illegalState(Texts.concat("Could not find alarmGameModel for id: ", nextGameId));
    }

    public final void showPreGameUi() {
        if (!isViewAlive()) {
            return;
        }
        AlarmView alarmView = (AlarmView) this.view;
        String alarmName = ((AlarmModel) alarmState.getModel()).getName();
        AlarmModel currentAlarmModel = (AlarmModel) alarmState.getModel();
        Iterator<AlarmPowerUpModel> powerUpIterator = currentAlarmModel.getPowerUpModels().iterator();
        // Only the first snooze_limit entry is considered. With a limit of 3 and snoozeCount 3,
        // snooze is hidden and the root is disabled.
        boolean canSnooze = true;
        while (powerUpIterator.hasNext()) {
            AlarmPowerUpModel powerUp = powerUpIterator.next();
            if (Objects2.equals(powerUp.id(), "snooze_limit")) {
                SnoozeLimitPowerUpModel registry = (SnoozeLimitPowerUpModel) powerUpRegistry.get(SnoozeLimitPowerUpModel.class, "snooze_limit");
                if (currentAlarmModel.snoozeCount() >= registry.getSnoozeLimit(powerUp)) {
                    canSnooze = false;
                }
                break;
            }
        }
        if (alarmView.isViewAlive()) {
            alarmView.preGameBinding.preGameName.setText(alarmName);
            alarmView.preGameBinding.preGameRoot.setEnabled(canSnooze);
            View preGameSnooze = alarmView.preGameBinding.preGameSnooze;
            if (canSnooze) {
                preGameSnooze.setVisibility(View.VISIBLE);
            }
            else {
                preGameSnooze.setVisibility(View.GONE);
            }
            alarmView.preGameBinding.preGameStop.setOnLongClickListener(new StopLongClickListener(alarmView, 0));
            alarmView.preGameBinding.preGameRoot.setOnClickListener(new PreGameClickListener(alarmView));
            // The earlier timeout subscription is disposed before a new one starts, so at most one
            // timer drives this view.
            RxHandle timeoutSubscription = alarmView.timeoutSubscription;
            if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
                timeoutSubscription.dispose();
            }
            Observable2 timer = Observable2.create(new TimerSource(0L, 1L, TimeUnit.MINUTES, SchedulerHolder.get().scheduler))
                    .compose(AlarmPuzzleUtils.sharedBuffer)
                    .observeOn(MainThreadSchedulers.mainThread());
            BreadcrumbException breadcrumb = new BreadcrumbException();
            Observable2 tracedTimer = timer.compose(new ErrorMapper(new FunctionAdapter(new LambdaDispatcher(breadcrumb, 14), 5), 3));
            alarmView.timeoutSubscription = tracedTimer
                    .subscribe(new CallbackDispatcher2(new LambdaDispatcher(alarmView, 8), 19), new ErrorHandler(alarmView, 1));
            // The pre-game layout is attached with a transition only if it has no parent yet, so
            // repeated calls don't add it twice.
            if (alarmView.preGameBinding.root.getParent() == null) {
                ViewGroup rootView = alarmView.getRootView();
                TransitionUtil.beginDelayedTransition(rootView);
                ViewGroup parent = alarmView.getRootView();
                View preGameRoot = alarmView.preGameBinding.root;
                TransitionUtil.runTransition(new SceneTransition(parent, preGameRoot),
                        alarmView.inflateTransition(R.transition.regular_transition_set));
            }
        }
    }

    /**
     * The next occurrence is scheduled only when alarmState has completed; the screen closes
     * either way while the view is alive.
     */
    public static final void stopAlarmAndClose(AlarmRingFragment presenter) {
        AbstractJob jobToStop = presenter.alarmState;
        if (jobToStop.isCompleted()) {
            AlarmModel completedAlarm = (AlarmModel) jobToStop.getModel();
            presenter.alarmScheduler.scheduleNext(completedAlarm);
        }
        if (presenter.isViewAlive()) {
            AlarmView view = (AlarmView) presenter.view;
            view.closeScreen();
        }
    }

    @Override
    public final void onDestroy() {
        // An unfinished alarm resumes playback when the screen is destroyed. A finished one has
        // its current alarm cleared and its playing flag set to false, under the player's lock.
        if (!finished) {
            ringtonePlayer.startPlayback();
        } else {
            synchronized (ringtonePlayer) {
                ringtonePlayer.currentAlarm = null;
                ringtonePlayer.playing.setValue(Boolean.FALSE);
            }
        }
        super.onDestroy();
    }

    public final AlarmStateHolder alarmState;

    public final ArrayList tagModels;

    public StateFlowHolder scheduledJob;

    public final ErrorHolder scope;

    public final AlarmScheduler2 alarmScheduler;

    public String alarmId;

    public HashMap gamePlayCounts;

    public int gamesPlayed;

    public boolean dismissRequested;

    public boolean finished;

    public StateFlowHolder stateHolder;

    public final TagRepository powerUpRegistry;

    public final AlarmAnalytics analyticsTracker;

    public final LaunchHelper puzzleProvider;

    public final AlarmNavigator appLauncher;

    public final GameIntentFactory gameIntentFactory;

    public final AlarmMediaController ringtonePlayer;

    public final CrashReporter timeProvider;

}
