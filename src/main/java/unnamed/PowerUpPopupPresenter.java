package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.UserModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.SnoozeLimitPowerUpModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Presenter for the power-up popup (PowerUpsPresenterImpl). It keeps the current power-ups as a
 * set, and `changed` is sent back with the result so the caller knows whether any action ran.
 */
public final class PowerUpPopupPresenter extends BasePresenter {

    public final SessionHolder session;
    public final PowerUpFactory powerUpRegistry;
    public final AlarmNavigator navigator;
    public final CrashReporter crashReporter;

    public Set<AlarmPowerUpModel> powerUps;
    public boolean changed;

    /**
     * Where each shown power-up was placed, enabled or not, by id: the list keeps it there while
     * the screen is open (PowerUpListBuilder, enabledOverride).
     */
    public HashMap<String, Boolean> state;
    public Job updateJob;

    public PowerUpPopupPresenter(SessionHolder session, PowerUpFactory powerUpRegistry, AlarmNavigator navigator, CrashReporter crashReporter) {
        this.session = session;
        this.powerUpRegistry = powerUpRegistry;
        this.navigator = navigator;
        this.crashReporter = crashReporter;
        this.state = new HashMap<>();
    }

    @Override
    public final void onRestoreState(Bundle data) {
        List<AlarmPowerUpModel> powerUps = data.getParcelableArrayList("extra_power_up");
        // A missing list becomes an empty set rather than null, so later iteration and the
        // ArrayList copy in saveState don't fail.
        this.powerUps = CollectionsKt.toMutableSet((Iterable) (powerUps != null ? powerUps : EmptyList.INSTANCE));
        this.changed = data.getBoolean("extra_changed", false);

        // A restored bundle must contain "state". Without it, requireNonNull throws instead of
        // carrying on with an empty one.
        this.state = (HashMap<String, Boolean>) Objects.requireNonNull(data.getSerializable("state"));
        // Passing null is fine here because powerUps is already set, so onCreate never reads
        // arguments on this path.
        onCreate(null);
    }

    @Override
    public final void onSaveState(Bundle data) {
        data.putParcelableArrayList("extra_power_up", new ArrayList<>(this.powerUps));
        data.putBoolean("extra_changed", this.changed);
        data.putSerializable("state", this.state);
    }

    /**
     * Does nothing while the view is not alive.
     */
    @Override
    public final void onCreate(Bundle args) {
        if (!isViewAttached()) {
            return;
        }

        // Launch arguments are read only when no set was restored, so restored power-ups take
        // precedence over the original arguments.
        if (this.powerUps == null) {
            List<AlarmPowerUpModel> powerUps = (args != null) ? args.getParcelableArrayList("extra_power_up") : null;
            this.powerUps = CollectionsKt.toMutableSet((Iterable) (powerUps != null ? powerUps : EmptyList.INSTANCE));
        }

        relaunchUpdates();
        // The user record's changes (a purchase) rebuild the list, 500 ms after the last one
        // (PowerUpsPresenterImpl.observe).
        FlowKt.launchIn(FlowKt.onEach(FlowKt.debounce(this.session.getUser(), 500L), (user, continuation) -> {
            if (isViewAttached()) {
                relaunchUpdates();
            }
            return Unit.INSTANCE;
        }), this.scope);
    }

    /**
     * A power-up's setting was clicked (or a power-up with a setting turned on): its picker opens.
     */
    public final void handleAction(String id) {
        // Set before the switch, so even an id with no matching case counts as a change.
        this.changed = true;

        switch (id) {
            case "bedtime_reminder": {
                var puzzleRegistry = this.powerUpRegistry;
                var bedtimeReminder = puzzleRegistry.get(BedtimeReminderPowerUpModel.class, "bedtime_reminder");

                // The bedtime reminder among the current power-ups, else a default one built from
                // its id.
                var powerUp = find("bedtime_reminder");
                if (powerUp == null) {
                    powerUp = AlarmPowerUpModel.Companion.fromId("bedtime_reminder");
                }

                ((PowerUpsView) this.view).showBedtimeReminderPicker(bedtimeReminder.getBedtimeReminderOffset(powerUp));
                break;
            }
            case "app_after": {
                Context ctx = this.view.getContext();
                // A fragment with no context ends in an illegal-argument failure rather than
                // starting the popup activity.
                if (ctx != null) {
                    Activity res = AlarmNavigator.findActivity(ctx);
                    Intent intent = new Intent().setClassName(ctx, "com.cyvalor.puzzlealarmclock.features.popup.PopupActivityImpl");
                    intent.putExtra("extra_sound", 2);
                    // The result comes back under request code 106.
                    res.startActivityForResult(intent, 106);
                } else {
                    Intrinsics.throwIllegalArgument("Required value was null.");
                }
                break;
            }
            case "snooze_limit": {
                Context ctx = this.view.requireContext();
                SnoozeLimitPowerUpModel snoozeLimit = this.powerUpRegistry.get(SnoozeLimitPowerUpModel.class, "snooze_limit");
                ((PowerUpsView) this.view).showSnoozeLimits(Arrays.asList(snoozeLimit.getOptions(ctx)));
                break;
            }
        }
    }

    /**
     * A power-up's checkbox: a power-up that is on is turned off; one that is off is turned on once
     * its permissions are granted, and its setting's picker opens; until then they are asked for
     * under request 104 (PowerUpsPresenterImpl.onCheckboxClicked).
     */
    public final void onCheckboxClicked(PowerUpOption item) {
        try {
            if (item.checked) {
                this.changed = true;
                this.powerUps.removeIf(powerUp -> powerUp.id().equals(item.key));
                refresh();
                return;
            }
            Activity activity = this.view.getActivity();
            if (activity == null) {
                Intrinsics.throwIllegalArgument("Required value was null.");
                return;
            }
            String[] requested = item.permissions.toArray(new String[0]);
            boolean allowed = true;
            for (String permission : requested) {
                allowed = allowed && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            // The power-up is added to the selection only when its permissions are granted.
            // Otherwise they are requested with code 104.
            if (allowed) {
                this.changed = true;
                this.powerUps.add(AlarmPowerUpModel.Companion.fromId(item.key));
                handleAction(item.key);
            } else {
                ActivityCompat.requestPermissions(activity, requested, 104);
            }
            // The list is refreshed whether or not the permission was granted.
            refresh();
        } catch (Exception e) {
            this.crashReporter.report(e, null, "PowerUpsPresenterImpl.onCheckboxClicked");
        }
    }

    /**
     * The snooze limit picked in its dialog.
     */
    public final void onSnoozeLimitPicked(int limit) {
        AlarmPowerUpModel powerUp = find("snooze_limit");
        SnoozeLimitPowerUpModel snoozeLimit = this.powerUpRegistry.get(SnoozeLimitPowerUpModel.class, "snooze_limit");
        replacePowerUp(snoozeLimit.setSnoozeLimit(powerUp != null ? powerUp : AlarmPowerUpModel.Companion.fromId("snooze_limit"), limit));
    }

    /**
     * The bedtime reminder's offset picked in its dialog, in minutes.
     */
    public final void onBedtimeReminderPicked(int offsetMinutes) {
        AlarmPowerUpModel powerUp = find("bedtime_reminder");
        BedtimeReminderPowerUpModel bedtimeReminder = this.powerUpRegistry.get(BedtimeReminderPowerUpModel.class, "bedtime_reminder");
        replacePowerUp(bedtimeReminder.setBedtimerReminderOffset(powerUp != null ? powerUp : AlarmPowerUpModel.Companion.fromId("bedtime_reminder"), offsetMinutes));
    }

    /**
     * Puts the power-up in the set in place of any with its id, and shows it.
     */
    public final void replacePowerUp(AlarmPowerUpModel powerUp) {
        this.changed = true;
        this.powerUps.removeIf(current -> current.id().equals(powerUp.id()));
        this.powerUps.add(powerUp);
        refresh();
    }

    /**
     * The power-up of the set with this id, or null.
     */
    public final AlarmPowerUpModel find(String id) {
        Iterator<AlarmPowerUpModel> iterator = this.powerUps.iterator();
        while (iterator.hasNext()) {
            AlarmPowerUpModel candidate = iterator.next();
            if (Intrinsics.areEqual(candidate.id(), id)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Sends back a copy of the set and the changed flag, then closes the screen.
     */
    public final void finishWithResult() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("extra_power_up", new ArrayList<>(this.powerUps));
        result.putExtra("extra_changed", this.changed);
        BasePresenterFragment view = this.view;
        Activity activity = view.requireActivity();
        activity.setResult(Activity.RESULT_OK, result);
        this.view.closeScreen();
    }

    public final void refresh() {
        relaunchUpdates();
    }

    public final void relaunchUpdates() {
        if (!this.isViewAttached()) {
            return;
        }

        // The previous update job is cancelled before a new one starts, so at most one runs at a
        // time. The list is built from the user record (its owned products, premium) and shown
        // 400 ms later (PowerUpsPresenterImpl.update).
        Job currentJob = this.updateJob;
        if (currentJob != null) {
            currentJob.cancel(null);
        }

        this.updateJob = FlowKt.launchIn(FlowKt.onEach(FlowKt.onEach(FlowKt.take(this.session.getUser(), 1),
                (user, continuation) -> DelayKt.delay(400L, continuation)), (user, continuation) -> {
            showPowerUps((UserModel) user);
            return Unit.INSTANCE;
        }), this.scope);
    }

    public final void showPowerUps(UserModel user) {
        try {
            // No changes are built while the view is detached, because building them needs the
            // view's context.
            if (!isViewAttached()) {
                return;
            }
            Context context = this.view.requireContext();
            List<Pair<Integer, ActionItem>> changes = PowerUpListBuilder.buildItems(context, this.powerUpRegistry.getPowerUps(), this.powerUps, user.getOwnedProducts(), user.isPremiumVersion(), this.state);
            PooledRecyclerAdapter adapter = ((BindingFragment) this.view).getAdapter();
            for (Pair<Integer, ActionItem> change : changes) {
                ActionItem item = change.getSecond();
                if (change.getFirst() == 0) {
                    adapter.addToPool(item);
                    // Where each shown power-up went is recorded by its id.
                    if (item instanceof PowerUpOption) {
                        PowerUpOption option = (PowerUpOption) item;
                        this.state.put(option.key, option.enabledOverride != null ? option.enabledOverride : option.enabled);
                    }
                } else if (change.getFirst() == 1) {
                    adapter.pool.remove(item);
                }
            }
        } catch (Exception e) {
            this.crashReporter.report(e, null, "PowerUpsPresenterImpl.update");
        }
    }
}
