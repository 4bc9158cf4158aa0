package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;

public final class ClickHandler2 implements View.OnClickListener {

    public final int action;

    public final BatterySettingsFragment fragment;

    public ClickHandler2(BatterySettingsFragment fragment, int action) {
        super();

        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 closes the screen, 1 reschedules all alarms, and any other value opens the
        // system settings.
        switch (action) {
            case 0:
                fragment.closeScreen();
                break;
            case 1:
                BatterySettingsPresenter presenter = (BatterySettingsPresenter)fragment.presenter;
                ((BatterySettingsFragment)presenter.view).showToast(R.string.label_battery_reschedule_alarms_toast);
                AlarmRepository repo = presenter.alarmRepository;
                repo.dataSource.rescheduleAll().subscribeOn(Schedulers2.io).subscribe(new ContextFlowFactory(new RepositoryTask(presenter.alarmRepository, 0), 4));
                break;
            default:
                presenter = (BatterySettingsPresenter)fragment.presenter;
                ScreenRouter router = presenter.router;
                Context context = ((BatterySettingsFragment)presenter.view).getContext();
                // Context is null when the fragment is detached. Then Check.fail is called and no
                // activity starts.
                if (context != null) {
                    router.getClass();
                    // This is the Settings.ACTION_SETTINGS action string.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    context.startActivity(intent);
                } else {
                    Check.fail("Required value was null.");
                }
                break;
        }
    }
}
