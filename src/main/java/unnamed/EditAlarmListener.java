package unnamed;

import android.view.MenuItem;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmModel;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;
import com.cyvalor.puzzlealarmclock.api.models.powerups.BedtimeReminderPowerUpModel;

public final class EditAlarmListener implements OffsetListener, ErrorListener, FirebaseCallback {
    public final EditAlarmFragment presenter;

    public EditAlarmListener(EditAlarmFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOffsetChanged(int offset) {
        AlarmEditPresenterBase editPresenter = (AlarmEditPresenterBase) presenter.presenter;
        // Marked modified before the null check, so the flag is set even when no alarm exists to
        // update.
        editPresenter.modified = true;
        // The bedtime_reminder power-up must already be present, since the find result is cast and
        // used directly.
        AlarmPowerUpModel model = ((BedtimeReminderPowerUpModel) editPresenter.powerUps.find(BedtimeReminderPowerUpModel.class,
                "bedtime_reminder"))
                .setBedtimerReminderOffset(AlarmPowerUpModel.Companion.fromId("bedtime_reminder"), offset);
        AlarmModel alarm = editPresenter.alarm;
        if (alarm == null) {
            return;
        }
        // The alarm is replaced through its builder rather than mutated, and the view is refreshed
        // afterwards.
        editPresenter.alarm = alarm.toBuilder().addPowerUp(model).build();
        editPresenter.refresh();
    }

    @Override
    public void onError(Object obj) {
        Throwable error = (Throwable) obj;
        CrashReporter crashReporter = presenter.crashReporter;
        if (crashReporter != null) {
            ((CrashReporterImpl) crashReporter).report(error, null, "EditAlarmFragmentImpl.nameTextChanges");
            // Always ends by throwing after reporting. throw null raises a NullPointerException.
            throw null;
        }
        Objects2.throwUninitialized("crashReporter");
        throw null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Save persists the edit and discard closes the view. Any other item returns false so
        // other handlers can take it.
        if (item.getItemId() == R.id.edit_save) {
            ((AlarmEditPresenterBase) presenter.presenter).save();
            return true;
        }
        if (item.getItemId() == R.id.edit_discard) {
            BaseScreen view = ((AlarmEditPresenterBase) presenter.presenter).view;
            view.close();
            return true;
        }
        return false;
    }
}
