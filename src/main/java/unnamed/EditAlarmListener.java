/*
 * Forwards three callbacks from the alarm edit screen to one fragment and its presenter. An offset
 * change rebuilds the bedtime reminder power-up and puts it into the presenter's alarm through a
 * builder, then refreshes. Errors go to the fragment's crash reporter under a fixed tag. Menu
 * clicks either save through the presenter or close the screen.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * The alarm edit screen's listener for the bedtime reminder's offset, the name watch's errors and
 * the toolbar's menu.
 */
public final class EditAlarmListener implements Consumer<Throwable>, Toolbar.OnMenuItemClickListener {
    public final EditAlarmFragment fragment;

    public EditAlarmListener(EditAlarmFragment fragment) {
        this.fragment = fragment;
    }

    public void onOffsetChanged(int offset) {
        AlarmEditPresenter editPresenter = fragment.presenter;
        // The presenter is marked changed before the null check, so it stays marked even when
        // there is no alarm to update.
        editPresenter.changed = true;
        // The bedtime_reminder power-up must be one the device offers, since the find result is
        // used directly.
        AlarmPowerUpModel model = editPresenter.findPowerUp(BedtimeReminderPowerUpModel.class,
                "bedtime_reminder")
                .setBedtimerReminderOffset(AlarmPowerUpModel.Companion.fromId("bedtime_reminder"), offset);
        AlarmModel alarm = editPresenter.alarm;
        if (alarm == null) {
            return;
        }
        // The alarm is rebuilt rather than altered: a builder copy of the current alarm gets the
        // model, and the result replaces the presenter's alarm before refresh redraws it.
        editPresenter.alarm = alarm.toBuilder().addPowerUp(model).build();
        editPresenter.refresh();
    }

    @Override
    public void accept(Throwable error) {
        CrashReporter crashReporter = fragment.crashReporter;
        if (crashReporter != null) {
            crashReporter.report(error, null, "EditAlarmFragmentImpl.nameTextChanges");
            return;
        }
        // With no reporter set, the error is not swallowed: Kotlin's Intrinsics throws an
        // UninitializedPropertyAccessException naming crashReporter.
        Intrinsics.throwUninitializedPropertyAccessException("crashReporter");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.edit_save) {
            fragment.presenter.save();
            return true;
        }
        // Discard closes the screen without calling save, so edits held in the presenter's alarm
        // are left unsaved.
        if (item.getItemId() == R.id.edit_discard) {
            BasePresenterFragment view = fragment.presenter.view;
            view.closeScreen();
            return true;
        }
        // Any other item returns false, marking the click as not handled here.
        return false;
    }
}
