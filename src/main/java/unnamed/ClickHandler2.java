/*
 * One click listener for the battery saver screen whose behaviour is picked by action. Action 0
 * closes the screen. Action 1 shows the reschedule toast and then calls the presenter's
 * rescheduleAll. Any other value opens the system settings screen using the fragment's context.
 * Both presenter branches cast fragment.presenter to BatterySettingsPresenter and cast its view to
 * BatterySaverFragment, so a mismatch throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvalor.puzzlealarmclock.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler2 implements View.OnClickListener {

    public final int action;

    public final BatterySaverFragment fragment;

    public ClickHandler2(BatterySaverFragment fragment, int action) {
        super();

        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.closeScreen();
                break;
            case 1:
                BatterySettingsPresenter presenter = (BatterySettingsPresenter)fragment.presenter;
                ((BatterySaverFragment)presenter.view).showToast(R.string.label_battery_reschedule_alarms_toast);
                presenter.rescheduleAll();
                break;
            default:
                presenter = (BatterySettingsPresenter)fragment.presenter;
                AlarmNavigator router = presenter.router;
                Context context = ((BatterySaverFragment)presenter.view).getContext();
                // Context is null when the fragment is detached. Then Intrinsics.throwIllegalArgument
                // is called and no activity starts.
                if (context != null) {
                    router.getClass();
                    // The generic settings action is started directly from the context rather than
                    // through the router.
                    Intent intent = new Intent("android.settings.SETTINGS");
                    context.startActivity(intent);
                } else {
                    Intrinsics.throwIllegalArgument("Required value was null.");
                }
                break;
        }
    }
}
