package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;
import com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Presenter for the power-up popup. It keeps the current power-ups as a set, and `changed` is sent
 * back with the result so the caller knows whether any action ran.
 */
public final class PowerUpPopupPresenter extends BasePresenter implements PowerUpPopupContract {

    public final ErrorHolder repository;
    public final TagRepository powerUpRegistry;
    public final AlarmNavigator activityFinder;
    public final CrashReporter dispatcher;

    public Set<AlarmPowerUpModel> powerUps;
    public boolean changed;

    public TipStore state;
    public StateFlowHolder updateJob;

    public PowerUpPopupPresenter(ErrorHolder repository, TagRepository powerUpRegistry, AlarmNavigator activityFinder, CrashReporter dispatcher) {
        this.repository = repository;
        this.powerUpRegistry = powerUpRegistry;
        this.activityFinder = activityFinder;
        this.dispatcher = dispatcher;
        this.state = new TipStore(Objects.requireNonNull(boolean.class.toString()));
    }

    @Override
    public final void restoreState(Bundle data) {
        List<AlarmPowerUpModel> powerUps = data.getParcelableArrayList("extra_power_up");
        // A missing list becomes an empty set rather than null, so later iteration and the
        // ArrayList copy in saveState don't fail.
        this.powerUps = CollectionFirst.toSet((Iterable) (powerUps != null ? powerUps : Color3.EMPTY_LIST));

        // A restored bundle must contain "state". Without it, requireNonNull throws instead of
        // carrying on with the default TipStore.
        this.state = Objects.requireNonNull(data.getParcelable("state"));
        // Passing null is fine here because powerUps is already set, so loadPowerUps never reads
        // arguments on this path.
        loadPowerUps(null);
    }

    @Override
    public final void saveState(Bundle data) {
        data.putParcelableArrayList("extra_power_up", new ArrayList<>(this.powerUps));
        data.putParcelable("state", this.state);
    }

    /**
     * Does nothing while the view is not alive.
     */
    @Override
    public final void loadPowerUps(Bundle args) {
        if (!isViewAlive()) {
            return;
        }

        // Launch arguments are read only when no set was restored, so restored power-ups take
        // precedence over the original arguments.
        if (this.powerUps == null) {
            List<AlarmPowerUpModel> powerUps = (args != null) ? args.getParcelableArrayList("extra_power_up") : null;
            this.powerUps = CollectionFirst.toSet((Iterable) (powerUps != null ? powerUps : Color3.EMPTY_LIST));
        }

        relaunchUpdates();
        CoroutineLauncher.launch(this.viewScope, null, null, new PowerUpsObserveCoroutine(this, null, 0x0), 3);
    }

    public final void handleAction(PowerUpAction action) {
        // Set before the switch, so even an id with no matching case counts as a change.
        this.changed = true;

        switch (action.id) {
            case "bedtime_reminder": {
                var puzzleRegistry = this.powerUpRegistry;
                var bedtimeReminder = (BedtimeReminderPowerUpModel) puzzleRegistry.findByClass(BedtimeReminderPowerUpModel.class, "bedtime_reminder");

                // Look up the bedtime reminder among the current power-ups, falling back to a default one
                Iterator iterator = this.powerUps.iterator();
                Maybe found;
                while (true) {
                    if (!iterator.hasNext()) {
                        found = MaybeEmpty.INSTANCE;
                        break;
                    }
                    AlarmPowerUpModel candidate = (AlarmPowerUpModel) iterator.next();
                    if (Objects2.equal(candidate.id(), "bedtime_reminder")) {
                        found = new MaybeValue(candidate);
                        break;
                    }
                }
                // If the current set has no bedtime reminder, a default one built from its id is
                // used.
                var powerUp = (AlarmPowerUpModel) Objects.requireNonNull(found.orElse(AlarmPowerUpModel.Companion.fromId("bedtime_reminder")));

                PowerUpsFragment fragment = (PowerUpsFragment) this.view;
                var model = bedtimeReminder.getBedtimeReminderOffset(powerUp);

                // Any picker already open is cancelled first, so only one dialog is held in
                // powerUpDialog at a time.
                Dialog existingDialog = fragment.powerUpDialog;
                if (existingDialog != null) {
                    existingDialog.cancel();
                }

                Context ctx = fragment.requireContext();
                fragment.powerUpDialog = AlarmPuzzleUtils.showHourMinutePicker(ctx, model, new ViewCallback(fragment, 18));
                break;
            }
            case "app_after": {
                Context ctx = ((PowerUpsFragment) this.view).getContext();
                // A fragment with no context ends in an illegal-argument failure rather than
                // starting the popup activity.
                if (ctx != null) {
                    Activity res = AlarmNavigator.findActivity(ctx);
                    Intent intent = new Intent(ctx, PopupActivityImpl.class);
                    intent.putExtra("extra_sound", 2);
                    // The result comes back under request code 106.
                    res.startActivityForResult(intent, 106);
                } else {
                    RequireUtil.throwIllegalArgument("Required value was null.");
                }
                break;
            }
            case "snooze_limit": {
                CoroutineLauncher.launch(this.viewScope, null, null, new PowerUpsObserveCoroutine(this, null, 1), 3);
                break;
            }
        }
    }

    /**
     * Sends back a copy of the set and the changed flag, then closes the screen.
     */
    public final void finishWithResult() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("extra_power_up", new ArrayList<>(this.powerUps));
        result.putExtra("extra_changed", this.changed);
        PowerUpsFragment view = (PowerUpsFragment) this.view;
        Activity activity = view.requireActivity();
        activity.setResult(Activity.RESULT_OK, result);
        ((PowerUpsFragment) this.view).closeScreen();
    }

    public final void relaunchUpdates() {
        if (!this.isViewAlive()) {
            return;
        }

        // The previous update job is cancelled before a new one starts, so at most one runs at a
        // time.
        AbstractJob currentJob = this.updateJob;
        if (currentJob != null) {
            currentJob.cancel(null);
        }

        this.updateJob = CoroutineLauncher.launch(this.viewScope, null, null, new ContinuationJob(this, null, 22), 3);
    }
}
