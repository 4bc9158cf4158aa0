package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.features.setup.SetupActivityImpl;

import java.util.TreeSet;

/**
 * Presenter for the main screen. With no saved user value it opens SetupActivityImpl and closes
 * itself. Otherwise it counts app opens and runs jobs in the presenter scope.
 */
public final class AlarmSetupPresenter extends BasePresenter implements SetupPresenterContract {

    public AlarmModel alarm;
    public final TreeSet tuples;
    public final Result alarmsSource;
    public final Result settingsSource;
    public StateFlowHolder volumeJob;
    public StateFlowHolder toneJob;
    public StateFlowHolder alarmJob;
    public TipStore state;
    public final ErrorHolder userPrefs;
    public final AlarmScheduler2 settings;
    public final ScreenNavigator navigator;
    public final AlarmNavigator analytics;
    public final LaunchHelper prefsProvider;
    public final AlarmAnalytics clock;
    public final CrashReporter resources;

    public AlarmSetupPresenter(
            AlarmScheduler2 alarmsManager,
            ErrorHolder userPreferences,
            TagRepository tagsRepo,
            ScreenNavigator navigator,
            AlarmNavigator analytics,
            LaunchHelper prefsProvider,
            AlarmAnalytics clock,
            CrashReporter resources
    ) {
        super();
        // Every dependency is checked for null up front through getClass and fails fast with
        // NullPointerException.
        alarmsManager.getClass();
        userPreferences.getClass();
        tagsRepo.getClass();
        navigator.getClass();
        analytics.getClass();
        prefsProvider.getClass();
        clock.getClass();
        resources.getClass();

        settings = alarmsManager;
        userPrefs = userPreferences;
        this.navigator = navigator;
        this.analytics = analytics;
        this.prefsProvider = prefsProvider;
        this.clock = clock;
        this.resources = resources;
        // Starts as an empty store, which onRestoreState replaces with the saved copy.
        state = new TipStore("Tuple<Integer, Integer>");
        tuples = new TreeSet();
        alarmsSource = tagsRepo.alarmsProvider.provide();
        settingsSource = tagsRepo.settingsProvider.provide();

    }

    /**
     * Cancels and relaunches the alarm, tone and volume jobs, so each one is replaced rather than
     * duplicated. Cases 2, 3 and 4 select the work each job does.
     */
    public static final void refreshJobs(AlarmSetupPresenter presenter) {
        Object[] args = new Object[0];
        LoggerHolder.logger.getClass();
        DebugLogger.log(args);

        StateFlowHolder previousAlarmJob = presenter.alarmJob;
        if (previousAlarmJob != null) {
            previousAlarmJob.cancel(null);
        }
        presenter.alarmJob = CoroutineLauncher.launch(presenter.scope, null, null, new ContinuationCase(presenter, null, 2), 3);


        StateFlowHolder previousToneJob = presenter.toneJob;
        if (previousToneJob != null) {
            previousToneJob.cancel(null);
        }
        presenter.toneJob = CoroutineLauncher.launch(presenter.scope, null, null, new ContinuationCase(presenter, null, 3), 3);


        StateFlowHolder previousVolumeJob = presenter.volumeJob;
        if (previousVolumeJob != null) {
            previousVolumeJob.cancel(null);
        }
        presenter.volumeJob = CoroutineLauncher.launch(presenter.scope, null, null, new ContinuationCase(presenter, null, 4), 3);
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
        LoggerHolder.logger.getClass();
        Object[] args = {bundle};
        DebugLogger.log(args);

        // Does nothing while no view is attached.
        if (isViewAttached()) {
            if (!userPrefs.getSavedValue().isPresent()) {

                Context context = getContextOrThrow();
                analytics.getClass();
                // The setup screen is started from the fragment's context, and this screen closes
                // right after.
                context.startActivity(new Intent(context, SetupActivityImpl.class));
                BasePresenterFragment attachedView = this.view;
                attachedView.getClass();
                ((MainFragment) attachedView).closeScreen();
            } else {
                TorchProviderHolder prefsHolder = prefsProvider.config.preferences;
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


                CoroutineLauncher.launch(scope, null, null, new ContinuationCase(this, null, 0), 3);

            }
        }


    }

    @Override
    public final void onResume() {
        LoggerHolder.logger.getClass();
        Object[] args = new Object[0];
        DebugLogger.log(args);

        if (isViewAttached()) {

            // Launches the case 1 job again on every resume while a view is attached.
            CoroutineLauncher.launch(scope, null, null, new ContinuationCase(this, null, 1), 3);
        }
    }

    public final ViewContext getActivity2() {
        BasePresenterFragment attachedView = this.view;
        attachedView.getClass();
        // The attached view must be a MainFragment, or this cast throws ClassCastException.
        ViewContext mainFragment = ((MainFragment) attachedView).getActivity();
        if (mainFragment != null) {
            return mainFragment;
        }
        // A null activity is passed to throwIllegalArgument with the message "Required value was
        // null.".
        RequireUtil.throwIllegalArgument("Required value was null.");
        return null;
    }

    public final AppContext getContextOrThrow() {

        BasePresenterFragment attachedView = this.view;
        attachedView.getClass();
        Context context = ((MainFragment) attachedView).getContext();

        if (context == null) {
            RequireUtil.throwIllegalArgument("Required value was null.");
            return null;
        }
        // The context must be an AppContext, or this cast throws ClassCastException.
        return (AppContext) context;
    }
}
