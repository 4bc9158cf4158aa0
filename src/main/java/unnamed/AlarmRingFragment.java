/*
 * Runs the ringing-alarm screen. onCreate, called directly or through onRestoreState, resolves the
 * alarm id, takes over from a running MediaService, cancels the alarm's notifications and launches
 * coroutines that load the alarm. Game results update gamePlayCounts and tagModels.
 * hasPendingGames and showNextGame read these to choose the next game, and finishAlarm logs
 * analytics, reschedules or completes the alarm and closes the screen. Most methods call
 * alarmState.getCompleted(), which throws until the deferred is completed, so only onGameLost and
 * stopAlarmAndClose check isCompleted first. The finished flag decides whether clear restarts
 * playback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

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

import dagger.Lazy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import timber.log.Timber;

/**
 * Presenter for the ringing-alarm screen (AlarmView). It decides after each game whether another
 * game is pending or the alarm can finish. gamePlayCounts maps a game id to its number of
 * successful rounds, and tagModels holds the tags scanned so far.
 */
public final class AlarmRingFragment extends BasePresenter implements TagListener
{
    /**
     * Only stores the injected collaborators and creates empty working state; nothing is loaded
     * until onCreate runs.
     */
    public AlarmRingFragment(
            TipRepository userRepository,
            AlarmInteractor alarmInteractor,
            TagRepository tagRepository,
            Lazy<SnoozeLimitPowerUpModel> snoozeLimitPowerUp,
            Lazy<AppAfterPowerUpModel> appAfterPowerUp,
            AlarmAnalytics analyticsTracker,
            ApplicationInteractor applicationInteractor,
            AlarmNavigator appLauncher,
            GameFactory gameIntentFactory,
            AlarmMediaController ringtonePlayer,
            CrashReporter crashReporter)
    {
        this.userRepository = userRepository;
        this.alarmInteractor = alarmInteractor;
        this.tagRepository = tagRepository;
        this.snoozeLimitPowerUp = snoozeLimitPowerUp;
        this.appAfterPowerUp = appAfterPowerUp;
        this.analyticsTracker = analyticsTracker;
        this.applicationInteractor = applicationInteractor;
        this.appLauncher = appLauncher;
        this.gameIntentFactory = gameIntentFactory;
        this.ringtonePlayer = ringtonePlayer;
        this.crashReporter = crashReporter;
        // Created with a null parent, so this deferred is not tied to any job; it stays
        // uncompleted until something completes it with the loaded AlarmModel.
        alarmState = CompletableDeferredKt.CompletableDeferred(null);
        tagModels = new ArrayList<>();
        // Keys are game ids and values are Integer win counts; onRestoreState may replace this map
        // with the one saved in the bundle.
        gamePlayCounts  = new HashMap<>();
    }

    @Override
    public final void nextGameOrFinish() {
        // Requires alarmState to be completed, because getCompleted throws otherwise; onGameWon
        // repeats this same branch after recording a win.
        if (hasPendingGames (alarmState.getCompleted())) {
            showNextGame();
        } else {
            finishAlarm();
        }
    }

    /**
     * Cancels the scheduled job if one was set, then moves on exactly as nextGameOrFinish does.
     */
    @Override
    public final void dismiss() {
        // Null until a snooze job has been assigned; cancel(null) cancels it without a specific
        // cause.
        if (snoozeJob != null) {
            snoozeJob.cancel(null);
        }
        nextGameOrFinish();
    }

    /**
     * The snooze: the alarm rings again after the user's snooze time.
     */
    @Override
    public final void snooze() {
        // Returns immediately; the snooze work runs later in the launched coroutine on scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> AlarmPresenterCoroutineKt.onSnoozeClick(this, continuation));
    }

    @Override
    public final void onSaveState(Bundle state) {
        // The keys written here are the ones onRestoreState and onCreate read back. gamesPlayed
        // and tagModels are not saved, so they restart from zero and empty after a restore.
        state.putString("extra_alarm_id", alarmId);
        state.putBoolean("extra_is_dismiss", dismissRequested);
        state.putSerializable("PLAYED_GAMES", gamePlayCounts);
    }

    @Override
    public final void onRestoreState(Bundle state) {
        alarmId = state.getString("extra_alarm_id");
        dismissRequested = state.getBoolean("extra_is_dismiss");
        Serializable serializablePlayedGames = state.getSerializable("PLAYED_GAMES");
        // A missing key or a value that is not a HashMap gives null, which the next step replaces
        // with an empty map, so the played games reset instead of the cast failing.
        HashMap playedGames = (serializablePlayedGames instanceof HashMap) ? (HashMap) serializablePlayedGames : null;
        if (playedGames == null) {
            playedGames =  new HashMap<Object, Object>();
        }
        gamePlayCounts = playedGames;
        // Because alarmId is already restored, this bundle is only used for the flag checks in
        // onCreate, so it carries the restored dismiss flag.
        Bundle restoredParams = new Bundle();
        if (dismissRequested) {
            restoredParams.putBoolean("extra_is_dismiss", true);
        }
        // onCreate returns early when no view is attached, so a restore before attach restores
        // only the fields.
        onCreate(restoredParams);
    }

    @Override
    public final void onCreate(Bundle params) {
        // Three early exits: no attached view, a null bundle, or no alarm id in either the field
        // or the bundle. In each case nothing is cancelled and nothing is launched.
        if (!isViewAttached()) {
            return;
        }
        if (params == null) {
            return;
        }
        // An id already in the field, such as one set by onRestoreState, takes precedence over the
        // bundle's id.
        String id2 = alarmId;
        if (id2 == null) {
            id2 = params.getString("extra_alarm_id");
        }
        alarmId = id2;
        String resolvedId = alarmId;
        if (resolvedId == null) {
            return;
        }
        ringtonePlayer.setRingingAlarm(resolvedId);
        Timber.Forest.d("Media service: %s", MediaService.instance);
        // Marks the running MediaService as taken over by the screen and disposes its timeout, if
        // it has a live one.
        MediaService service = MediaService.instance;
        if (service != null) {
            Timber.Forest.d("Alarm %s taken over from the media service", service.currentAlarmId);
            // Marking the service as stopped and disposing its timeout hands control of the alarm
            // from the service to this screen.
            service.stopRequested = true;
            Disposable subscription = service.autoStopDisposable;
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        // Both flags are presence checks with containsKey, so a key stored with the value false
        // still counts as set. onRestoreState therefore adds the key only when the flag is true.
        dismissRequested = ((android.os.BaseBundle)params).containsKey("extra_is_dismiss");
        boolean showGames = ((android.os.BaseBundle)params).containsKey("extra_show_games");
        Timber.Forest.d("Alarm screen of %s", resolvedId);
        AlarmNotifier notifications = alarmInteractor.notifierProvider.get();
        // Both the alarm notification and the one following it are keyed by the alarm id hash
        notifications.cancelNotification(resolvedId.hashCode());
        // The two ids are the hash and the hash plus one; for a hash of 41 that is 41 and 42, and
        // Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE.
        notifications.cancelNotification(resolvedId.hashCode() + 1);
        String id3 = alarmId;
        // id3 is a local that is never reassigned, so the lambda can capture it.
        if (id3 != null) {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> AlarmPresenterCoroutineKt.loadAlarm(this, id3, continuation));
        }
        AlarmNotifier snoozeNotifications = alarmInteractor.notifierProvider.get();
        int snoozeNotificationId = resolvedId.hashCode() + 1;
        // Cancels the hash-plus-one notification again, this time directly through the compat
        // provider with a null tag.
        snoozeNotifications.compatProvider.get().cancel(null, snoozeNotificationId);
        // The loading coroutine receives showGames and the original bundle, so the flags read
        // above are passed on to it.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlarmLoadContinuation(this, showGames, resolvedId, params));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, continuation) -> AlarmPresenterCoroutineKt.observePhoneCalls(this, continuation));
    }

    @Override
    public final void onGameWon(AlarmModule game, int seconds, TagModel scannedTag) {
        String gameId = game.gameId;
        // order is the number of distinct games already won before this result. With {math=2,
        // qr=1} the order is 2, even though three rounds were won.
        int order = gamePlayCounts.size();
        analyticsTracker.logGameFinished(seconds, order, gameId, "success");
        if (scannedTag != null) {
            // A recorded tag is skipped when showNextGame picks the next tag for a tagged game.
            tagModels.add(scannedTag);
        }
        // Missing entries start at 1, so the map only ever holds counts of 1 or more.
        Integer currentCount = (Integer) gamePlayCounts.get(gameId);
        if (currentCount == null) {
            gamePlayCounts.put(gameId, 1);
        } else {
            gamePlayCounts.put(gameId, currentCount + 1);
        }
        if (hasPendingGames(alarmState.getCompleted())) {
            showNextGame();
        } else {
            finishAlarm();
        }
    }

    @Override
    public final void onGameLost(AlarmModule game, int seconds) {
        String gameId = game.gameId;
        int order = gamePlayCounts.size();
        // A loss changes no counts, so the lost game stays pending and is offered again.
        analyticsTracker.logGameFinished(seconds, order, gameId, "failure");
        CompletableDeferred<AlarmModel> alarmState = this.alarmState;
        // Without a loaded alarm the loss is only logged; otherwise the ringtone restarts and the
        // pre-game screen returns.
        if (!alarmState.isCompleted()) {
            return;
        }
        ringtonePlayer.startPlayback();
        showPreGameUi();
    }

    public final void finishAlarm() {
        // Requires a completed alarmState. gamesPlayed counts showNextGame calls, so it can differ
        // from the number of games won.
        AlarmModel model = alarmState.getCompleted();
        ringtonePlayer.release();
        String string = model.id();
        Timber.Forest.d("Alarm %s finished", string);
        AlarmNotifier notifications = alarmInteractor.notifierProvider.get();
        notifications.cancelNotification(string.hashCode());
        notifications.cancelNotification(string.hashCode() + 1);
        int snoozeCount = model.snoozeCount();
        int gamesPlayed = this.gamesPlayed;
        Bundle bundle = analyticsTracker.alarmParams(model);
        bundle.putLong("snooze_count", snoozeCount);
        bundle.putLong("games_played", gamesPlayed);
        analyticsTracker.analytics.get().logEvent("alarm_finished", bundle);
        // Must be set before the screen closes, because clear restarts playback when this flag is
        // false.
        finished = true;
        // finishedAlarm stays active only for repeatable alarms. The CHECK_IF_AWAKE state keeps
        // the previous scheduled time, or the next trigger time when there was no previous state,
        // and clears the snooze count. The alarm is then saved and rescheduled.
        if (alarmState.getCompleted().getPowerUp("check_if_awake").isActive()) {
            AlarmModel finishedAlarm = model.toBuilder()
                    .setActive(model.isRepeatable())
                    .build();
            Timber.Forest.d("Alarm %s checks if awake", finishedAlarm.id());
            AlarmStateModel previousState = finishedAlarm.getAlarmState();
            // Keep the alarm around in a "check if awake" state that fires again in ten minutes
            AlarmModel checkIfAwakeAlarm = finishedAlarm.toBuilder()
                    .setAlarmState(AlarmStateModel.Companion.builder(AlarmStateType.CHECK_IF_AWAKE,
                            previousState == null
                                    ? AlarmTimes.nextTriggerFor(finishedAlarm)
                                    : previousState.getScheduledTime())
                            .setCheckIfAwakeTime(LocalDateTime.now().plusMinutes(10L))
                            .clearSnoozeCount()
                            .build())
                    .build();
            alarmInteractor.saveAlarm(checkIfAwakeAlarm);
            alarmInteractor.reschedule(finishedAlarm.id());
        } else {
            // Without check_if_awake, the loaded alarm is simply completed.
            alarmInteractor.completeAlarm(model);
        }
        // The toast shows only when the alarm was dismissed without any game won. For 7:05 the
        // 24-hour pattern gives "07:05" and the 12-hour pattern gives "7:05 AM" in an English
        // locale.
        if (dismissRequested && gamePlayCounts.isEmpty()) {
            AlarmView toastView = (AlarmView) this.view;
            Context context = ((AlarmView) this.view).getContext();
            // A null context throws here, so the app_after launch and closeScreen are skipped.
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            int hour = model.getHour();
            int minutes = model.getMinutes();
            LocalDateTime time = LocalDateTime.now().withHour(hour).withMinute(minutes).withSecond(0).withNano(0);
            Locale locale = Locale.getDefault();
            DateTimeFormatter formatter = DateFormat.is24HourFormat(context)
                    ? DateTimeFormatter.ofPattern("HH:mm", locale) : DateTimeFormatter.ofPattern("h:mm a", locale);
            String[] formatArgs = new String[1];
            formatArgs[0] = formatter.format(time);
            toastView.showToast(R.string.toast_alarm_dimissed, formatArgs);
        }
        // If several app_after power-ups exist, the app of the last one wins. An empty or null
        // package launches nothing, and any exception in this block is caught, so the screen still
        // closes afterwards.
        if (alarmState.getCompleted().getPowerUp("app_after").isActive()) {
            try {
                String packageName = null;
                for (AlarmPowerUpModel powerUp: alarmState.getCompleted().getPowerUpModels()) {
                    if (Intrinsics.areEqual(powerUp.id(),"app_after" )) {
                        packageName = appAfterPowerUp.get().getApp(powerUp);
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
        if (isViewAttached()) {
            ((AlarmView) this.view).closeScreen();
        }
    }

    /**
     * A game counts only if its id is in FeatureRegistry.featureGroups. It stays pending while its
     * win count is below getRepeatCount or below its number of tags. For example, repeat count 2,
     * three tags and two wins gives 2 >= 2 but 2 < 3, so the game is pending. An alarm with no
     * games returns false.
     */
    public final boolean hasPendingGames(AlarmModel model) {
        if (model.getGameModels().isEmpty()) {
            return false;
        }
        ArrayList<Pair<String, String>> newGames = new ArrayList<>();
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
            newGames.add(new Pair<>(gameModel.id(), gameModel.getDifficulty()));
        }
        return !newGames.isEmpty();
    }

    /**
     * Uses the same pending filter as hasPendingGames and increments gamesPlayed once per call.
     */
    public final void showNextGame() {
        AlarmModel currentAlarmModel = alarmState.getCompleted();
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
            if (Intrinsics.areEqual(gameModel.id(), "nfc")) {
                hasNfcGame = true;
            }
            if (Intrinsics.areEqual(gameModel.id(), "qr")) {
                hasQrGame = true;
            }
        }
        gamesPlayed ++;
        // A QR game goes first, then an NFC game, otherwise a random pending one
        String nextGameId = "qr";
        // A single pending game is taken as it is. Otherwise qr is chosen if pending, then nfc,
        // then a random pending game; for pending [math, nfc] the result is nfc. An empty pending
        // list reaches Random.nextInt(0), which throws IllegalArgumentException, so callers check
        // hasPendingGames first.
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
        // The first game model whose id matches is shown. For tags [a, b, c] with a already in
        // tagModels, tag b is loaded.
        for (AlarmGameModel model : currentAlarmModel.getGameModels()) {
            if (Intrinsics.areEqual(model.id(), nextGameId)) {
                AlarmView gameView = (AlarmView) this.view;
                String difficulty = model.getDifficulty();
                TagModel nextTag = null;
                if (!model.getTags().isEmpty()) {
                    // First tag of the game that has not been scanned yet
                    String unusedTagId = null;
                    for (String tagId : model.getTags()) {
                        boolean used = false;
                        for (Object usedTag : tagModels) {
                            if (Intrinsics.areEqual(((TagModel) usedTag).id(), tagId)) {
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
                        // Blocks the calling thread until the tag repository returns the tag; an
                        // error gives no tag.
                        String tagId = unusedTagId;
                        try {
                            nextTag = (TagModel) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                                    (s, continuation) -> tagRepository.getTag(tagId, continuation));
                        } catch (Exception e) {
                            Timber.Forest.w(e, "Tag %s not loaded", tagId);
                            nextTag = null;
                        }
                    }
                }
                // With permanent_ringtone active the ringtone keeps playing during the game;
                // otherwise it stops until the game ends.
                gameView.showGame(gameIntentFactory.createGame(nextGameId, difficulty, nextTag));
                boolean permanentRingtone = currentAlarmModel.getPowerUp("permanent_ringtone").isActive();
                if (!permanentRingtone) {
                    ringtonePlayer.stopPlayback();
                    return;
                }
                ringtonePlayer.startPlayback();
                return;
            }
        }
        // Reached only when no game model has the chosen id.
        throw new IllegalStateException("Could not find alarmGameModel for id: " + nextGameId);
    }

    /**
     * Does nothing without an attached view, but still needs a completed alarmState. Only the
     * first snooze_limit power-up is checked. With a limit of 3 and a snooze count of 3, the root
     * click is disabled and the snooze control is hidden.
     */
    public final void showPreGameUi() {
        if (!isViewAttached()) {
            return;
        }
        AlarmView alarmView = (AlarmView) this.view;
        String alarmName = alarmState.getCompleted().getName();
        AlarmModel currentAlarmModel = alarmState.getCompleted();
        Iterator<AlarmPowerUpModel> powerUpIterator = currentAlarmModel.getPowerUpModels().iterator();
        boolean canSnooze = true;
        while (powerUpIterator.hasNext()) {
            AlarmPowerUpModel powerUp = powerUpIterator.next();
            if (Intrinsics.areEqual(powerUp.id(), "snooze_limit")) {
                SnoozeLimitPowerUpModel registry = snoozeLimitPowerUp.get();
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
            // A long press on stop starts the games; a tap anywhere else snoozes.
            alarmView.preGameBinding.preGameStop.setOnLongClickListener(v -> {
                nextGameOrFinish();
                return true;
            });
            alarmView.preGameBinding.preGameRoot.setOnClickListener(v -> snooze());
            // Disposing the previous ticker first keeps a single time updater when the pre-game
            // screen is shown again after a lost game.
            Disposable timeoutSubscription = alarmView.timeoutSubscription;
            if (timeoutSubscription != null && !timeoutSubscription.isDisposed()) {
                timeoutSubscription.dispose();
            }
            // The time of day, now and then every minute.
            Observable<Long> timer = Observable.interval(0L, 1L, TimeUnit.MINUTES, Schedulers.computation())
                    .observeOn(alarmView.mainThread());
            BreadcrumbException breadcrumb = new BreadcrumbException();
            Observable<Long> tracedTimer = timer.compose(AlarmFragmentBase.breadcrumb(breadcrumb));
            alarmView.timeoutSubscription = tracedTimer
                    .subscribe(tick -> alarmView.showTime(), error -> crashReporter.report(error, null, "AlarmPresenterImpl.showPreGame"));
            // The scene transition runs only when the pre-game layout is not attached yet. Any
            // running transitions on the root are ended first.
            if (alarmView.preGameBinding.getRoot().getParent() == null) {
                ViewGroup rootView = alarmView.getRootView();
                TransitionManager.endTransitions(rootView);
                ViewGroup parent = alarmView.getRootView();
                View preGameRoot = alarmView.preGameBinding.getRoot();
                TransitionManager.go(new Scene(parent, preGameRoot),
                        alarmView.inflateTransition(R.transition.regular_transition_set));
            }
        }
    }

    /**
     * The ring ends; the next occurrence is scheduled only when alarmState has completed; the screen closes
     * either way while the view is alive.
     */
    public static final void stopAlarmAndClose(AlarmRingFragment presenter) {
        // Unlike finishAlarm, this logs no analytics, applies no power-ups and shows no toast.
        // finished is set first so that a later clear does not restart playback.
        CompletableDeferred<AlarmModel> jobToStop = presenter.alarmState;
        presenter.finished = true;
        presenter.ringtonePlayer.release();
        if (jobToStop.isCompleted()) {
            AlarmModel completedAlarm = jobToStop.getCompleted();
            presenter.alarmInteractor.completeAlarm(completedAlarm);
        }
        if (presenter.isViewAttached()) {
            AlarmView view = (AlarmView) presenter.view;
            view.closeScreen();
        }
    }

    @Override
    public final void clear() {
        // When the screen is cleared before the alarm finished, playback restarts so the alarm
        // keeps ringing without the screen.
        if (!finished) {
            ringtonePlayer.startPlayback();
        } else {
            // The ringing id reset and the false emission both happen while holding
            // ringtonePlayer's monitor.
            synchronized (ringtonePlayer) {
                ringtonePlayer.ringingAlarmId = null;
                ringtonePlayer.playingState.onNext(Boolean.FALSE);
            }
        }
        super.clear();
    }

    /**
     * Completed with the loaded alarm; getCompleted calls across this class depend on it.
     */
    public final CompletableDeferred<AlarmModel> alarmState;

    /**
     * Raw list of the TagModel objects scanned in won games, compared by id in showNextGame.
     */
    public final ArrayList tagModels;

    public Job snoozeJob;

    /**
     * The silence-after timer of the ringing alarm.
     */
    public Job alarmJob;

    public final TipRepository userRepository;

    public final AlarmInteractor alarmInteractor;

    /**
     * Set once from the bundle or the restored state; a non-null value is never overwritten by
     * onCreate.
     */
    public String alarmId;

    /**
     * Raw map of game id to Integer win count; it is saved and restored, and its size serves as
     * the game order in analytics.
     */
    public HashMap gamePlayCounts;

    /**
     * Incremented per showNextGame call and reported as games_played.
     */
    public int gamesPlayed;

    /**
     * True when the opening bundle contained the dismiss key; it decides whether finishAlarm shows
     * the dismissed toast.
     */
    public boolean dismissRequested;

    /**
     * Read by clear to choose between restarting and stopping playback.
     */
    public boolean finished;

    public final TagRepository tagRepository;

    public final Lazy<SnoozeLimitPowerUpModel> snoozeLimitPowerUp;

    public final Lazy<AppAfterPowerUpModel> appAfterPowerUp;

    public final AlarmAnalytics analyticsTracker;

    public final ApplicationInteractor applicationInteractor;

    public final AlarmNavigator appLauncher;

    public final GameFactory gameIntentFactory;

    public final AlarmMediaController ringtonePlayer;

    public final CrashReporter crashReporter;

}
