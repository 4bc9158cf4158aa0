package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmGameModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.GameModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.PowerUpModel;
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl;
import com.cyvalor.puzzlealarmclock.features.setup.SetupActivityImpl;

import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import dagger.Lazy;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import timber.log.Timber;

/**
 * Presenter for the main screen. With no signed-in user (a first run) it opens SetupActivityImpl
 * and closes itself. Otherwise it counts app opens and runs jobs in the presenter scope.
 */
public final class AlarmSetupPresenter extends BasePresenter {

    /** The alarm deleted last, which its snackbar's undo saves again. */
    public AlarmModel alarm;
    /** The ids of the tips swiped or clicked while this screen lives; they don't show again. */
    public final TreeSet hiddenTipIds;
    /** The games and the power-ups, for the names on the alarm rows. */
    public final List<GameModel> games;
    public final List<PowerUpModel> powerUps;
    /** The shown alarms by id, for the delete and its undo. */
    public final Map<String, AlarmModel> alarms = new ConcurrentHashMap<>();
    public Job volumeJob;
    public Job toneJob;
    public Job alarmJob;
    public TipStore state;
    public final SessionHolder session;
    public final AlarmInteractor alarmInteractor;
    public final TipInteractor tipInteractor;
    public final AlarmNavigator navigator;
    public final ApplicationInteractor applicationInteractor;
    public final AlarmAnalytics analytics;
    public final CrashReporter crashReporter;

    public AlarmSetupPresenter(
            AlarmInteractor alarmInteractor,
            SessionHolder session,
            GameRepository gameRepository,
            PowerUpFactory powerUpFactory,
            TipInteractor tipInteractor,
            AlarmNavigator navigator,
            ApplicationInteractor applicationInteractor,
            AlarmAnalytics analytics,
            CrashReporter crashReporter
    ) {
        super();
        // Every dependency is checked for null up front through getClass and fails fast with
        // NullPointerException.
        alarmInteractor.getClass();
        session.getClass();
        gameRepository.getClass();
        powerUpFactory.getClass();
        tipInteractor.getClass();
        navigator.getClass();
        applicationInteractor.getClass();
        analytics.getClass();
        crashReporter.getClass();

        this.alarmInteractor = alarmInteractor;
        this.session = session;
        this.tipInteractor = tipInteractor;
        this.navigator = navigator;
        this.applicationInteractor = applicationInteractor;
        this.analytics = analytics;
        this.crashReporter = crashReporter;
        // Starts as an empty store, which onRestoreState replaces with the saved copy.
        state = new TipStore("Tuple<Integer, Integer>");
        hiddenTipIds = new TreeSet();
        games = gameRepository.getGames();
        powerUps = powerUpFactory.getPowerUps();

    }

    /**
     * Cancels and relaunches the alarm, tone and volume jobs, so each one is replaced rather than
     * duplicated. Cases 2, 3 and 4 select the work each job does.
     */
    public static final void refreshJobs(AlarmSetupPresenter presenter) {
        Timber.Forest.d("refreshJobs");

        Job previousAlarmJob = presenter.alarmJob;
        if (previousAlarmJob != null) {
            previousAlarmJob.cancel((CancellationException) null);
        }
        presenter.alarmJob = presenter.launch(2);


        Job previousToneJob = presenter.toneJob;
        if (previousToneJob != null) {
            previousToneJob.cancel((CancellationException) null);
        }
        presenter.toneJob = presenter.launch(3);


        Job previousVolumeJob = presenter.volumeJob;
        if (previousVolumeJob != null) {
            previousVolumeJob.cancel((CancellationException) null);
        }
        presenter.volumeJob = presenter.launch(4);
    }

    /** Starts the job of ContinuationCase's case in the presenter's scope. */
    public final Job launch(int caseIndex) {
        ContinuationCase job = new ContinuationCase(this, caseIndex);
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> job.invoke(coroutineScope, continuation));
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        // Falls back to a fresh store when nothing was saved, then runs onCreate with a null
        // bundle.
        TipStore savedState = (TipStore) bundle.getParcelable("extra_state");
        if (savedState == null) {
            savedState = new TipStore("Tuple<Integer, Integer>");
        }
        state = savedState;
        onCreate(null);
    }

    @Override
    public final void onSaveState(Bundle bundle) {
        // This key must match the one read in onRestoreState.
        bundle.putParcelable("extra_state", state);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Timber.Forest.d("onCreate %s", bundle);

        // Does nothing while no view is attached.
        if (isViewAttached()) {
            if (!session.getCurrentUser().isPresent()) {

                Context context = getContextOrThrow();
                navigator.getClass();
                // The setup screen is started from the fragment's context, and this screen closes
                // right after.
                context.startActivity(new Intent(context, SetupActivityImpl.class));
                BasePresenterFragment attachedView = this.view;
                attachedView.getClass();
                ((MainFragment) attachedView).closeScreen();
            } else {
                Lazy<SharedPreferences> prefsHolder = applicationInteractor.config.preferences;
                Object value = prefsHolder.get();
                value.getClass();
                SharedPreferences prefs = ((SharedPreferences) value);

                SharedPreferences.Editor editor = prefs.edit();
                Object currentValue = prefsHolder.get();
                SharedPreferences currentPrefs = ((SharedPreferences) currentValue);

                // A missing count reads as 0, so the first open stores 1. commit writes
                // synchronously, so a count of 4 is 5 before the case 0 job starts.
                editor.putInt("PREF_TIMES_OPENED_APP", currentPrefs.getInt("PREF_TIMES_OPENED_APP", 0) + 1);
                editor.commit();


                launch(0);

            }
        }


    }

    @Override
    public final void onResume() {
        Timber.Forest.d("onResume");

        if (isViewAttached()) {

            // Launches the case 1 job again on every resume while a view is attached.
            launch(1);
        }
    }

    public final Activity requireActivity() {
        BasePresenterFragment attachedView = this.view;
        attachedView.getClass();
        // The attached view must be a MainFragment, or this cast throws ClassCastException.
        Activity mainFragment = ((MainFragment) attachedView).getActivity();
        if (mainFragment != null) {
            return mainFragment;
        }
        // A null activity throws IllegalArgumentException with the message "Required value was
        // null.".
        Intrinsics.throwIllegalArgument("Required value was null.");
        return null;
    }

    public final Context getContextOrThrow() {

        BasePresenterFragment attachedView = this.view;
        attachedView.getClass();
        Context context = ((MainFragment) attachedView).getContext();

        if (context == null) {
            Intrinsics.throwIllegalArgument("Required value was null.");
            return null;
        }
        return context;
    }

    /**
     * An alarm change of AlarmInteractor.observeAlarms (0 added, 1 changed, 2 removed) as the
     * list's change of its row (0 shown or updated, 1 removed), named with its first game and
     * power-up. Runs off the main thread.
     */
    public final Pair<Integer, TipItem> toAlarmRow(Pair<Integer, AlarmModel> change) {
        AlarmModel model = change.getSecond();
        List<AlarmGameModel> games = model.getGameModels();
        List<AlarmPowerUpModel> powerUps = model.getPowerUpModels();
        String gameName = null;
        if (!games.isEmpty()) {
            for (GameModel game : this.games) {
                if (Intrinsics.areEqual(game.getId(), games.get(0).id())) {
                    gameName = game.getName();
                }
            }
        }
        String powerUpName = null;
        if (!powerUps.isEmpty()) {
            for (PowerUpModel powerUp : this.powerUps) {
                if (Intrinsics.areEqual(powerUp.getId(), powerUps.get(0).id())) {
                    powerUpName = powerUp.getName();
                }
            }
        }
        TipItem row = new TipItem(model.id(), R.layout.viewholder_main_alarm, model.getName(),
                model.isActive(), model.getWeekDays(), model.getHour(), model.getMinutes(),
                games.size(), powerUps.size(), powerUpName, gameName, -1, -1);
        if (change.getFirst() == 2) {
            alarms.remove(model.id());
            return new Pair<>(1, row);
        }
        alarms.put(model.id(), model);
        return new Pair<>(0, row);
    }

    /**
     * A row swiped away: an alarm is deleted, with a 7 s snackbar whose undo saves it again; a tip
     * that a swipe dismisses (dismiss type 0 or 2) is counted dismissed and leaves the list, any
     * other tip stays; the ad row leaves the list with a snackbar offering to remove the ads.
     * A swiped tip or ad doesn't show again while this screen lives.
     */
    public final void onItemSwiped(ActionItem item) {
        if (!isViewAttached()) {
            return;
        }
        MainFragment fragment = (MainFragment) this.view;
        if (item instanceof TipItem) {
            String alarmId = ((TipItem) item).id;
            AlarmModel deleted = alarms.get(alarmId);
            if (deleted != null) {
                alarm = deleted;
                alarmInteractor.deleteAlarm(deleted);
            }
            showSnackbar(fragment, R.string.snackbar_alarm_removed_title, 7000,
                    R.string.common_undo, view -> undoDelete(alarmId));
            return;
        }
        if (item instanceof AdItem) {
            AdItem tip = (AdItem) item;
            String tipId = tip.tipKey;
            FirebaseAnalytics firebase = analytics.analytics.get();
            if (R.layout.viewholder_main_ad_banner == tip.modelType) {
                firebase.logEvent("main_ad_dismiss", null);
                Context context = fragment.requireContext();
                showSnackbar(fragment, R.string.snackbar_remove_ads_title, 5000,
                        R.string.snackbar_action_remove_ads,
                        view -> AlarmNavigator.openPurchase(context, "remove_ads"));
                fragment.removeItem(item);
            } else {
                firebase.logEvent("tip_swiped", BundleKt.bundleOf(new Pair("tip", tipId)));
                if (tip.state == 0 || tip.state == 2) {
                    tipInteractor.repository.incrementDismissCount(tipId);
                    fragment.removeItem(item);
                }
            }
            hiddenTipIds.add(tipId);
        }
    }

    private static void showSnackbar(MainFragment fragment, int text, int duration, int action,
                                     View.OnClickListener listener) {
        View view = fragment.requireView();
        Snackbar snackbar = Snackbar.make(view, view.getResources().getText(text), duration);
        // The action's colour and the background are set before show(), so the snackbar
        // appears already styled.
        snackbar.setActionTextColor(fragment.requireContext().getColor(R.color.safety_orange));
        snackbar.setAction(action, listener);
        snackbar.getView().setBackgroundResource(R.color.black_russian);
        snackbar.show();
    }

    /**
     * The undo of a deleted alarm: the alarm deleted last, if it has this id, is saved again as a
     * new alarm (id "NEW_ALARM_ID").
     */
    public final void undoDelete(String alarmId) {
        AlarmModel deleted = this.alarm;
        if (deleted != null && Intrinsics.areEqual(deleted.id(), alarmId)) {
            alarmInteractor.saveAlarm(deleted.toBuilder().setId("NEW_ALARM_ID").build());
        }
    }

    /** An alarm row's switch: turns the alarm on or off (AlarmStateChangedCoroutine). */
    public final void onAlarmStateChanged(TipItem item, boolean active) {
        AlarmStateChangedCoroutine job = new AlarmStateChangedCoroutine(this, item, active);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> job.invoke(continuation));
    }

    /** The next-alarm header: opens its alarm; a header without an alarm opens nothing. */
    public final void onNextAlarmClick(NextAlarmLabel label) {
        String alarmId = label.alarmId;
        if (alarmId != null) {
            openAlarm(alarmId);
        }
    }

    /** Opens the edit screen of the alarm with this id. */
    public final void openAlarm(String alarmId) {
        Activity activity = requireActivity();
        navigator.getClass();
        Intent intent = new Intent(activity, EditAlarmActivityImpl.class);
        // The editor reads the alarm id from the "extra_alarm_id" extra.
        intent.putExtra("extra_alarm_id", alarmId);
        activity.startActivity(intent);
    }
}
