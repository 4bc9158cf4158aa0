/*
 * Handles clicks on settings list items by switching on the item's string key. The host fragment
 * must be ready, and its presenter is cast to ReminderScheduler. That presenter's navigator,
 * interactor, scope owner and screen supply the context, launcher or coroutine scope that each
 * action needs. Keys with no case do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.features.battery.BatterySaverActivityImpl;

import java.util.List;

public final class SettingsClickListener extends WorkListHelper {
    public final SettingsFragment host;

    public SettingsClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(ViewModelBase vm, View view) {
        SettingsFragment view3 = this.host;
        // Clicks that arrive before the fragment is ready are dropped before any cast or key
        // lookup.
        if (!view3.isReady()) {
            return;
        }

        BasePresenter settingsContract = view3.presenter;
        ReminderScheduler controller = (ReminderScheduler) settingsContract;
        IntentLauncher launcher = controller.navigator;

        // A null key would throw NullPointerException at the string switch.
        String actionId = vm.getKey();

        switch (actionId) {
            case "B":
                Context ctx2 = controller.hostActivity();
                // getClass() only forces a NullPointerException when the navigator is null; its
                // result is unused.
                launcher.getClass();

                Intent intent2 = new Intent("android.settings.DATE_SETTINGS");
                PackageManager pm2 = ctx2.getPackageManager();
                List<ResolveInfo> resolved2 = pm2.queryIntentActivities(intent2, 0);

                // Fall back to the general settings screen when no activity handles date settings
                if (resolved2.size() <= 0) {
                    intent2 = new Intent("android.settings.SETTINGS");
                }
                ctx2.startActivity(intent2);
                return;

            case "C":
                ApplicationInteractor permissionDelegate = controller.interactor;
                HostActivity ctx3 = controller.hostActivity();
                permissionDelegate.getClass();
                ApplicationInteractor.open(ctx3, 0);
                return;

            case "D":
                // D, E and K each launch a SettingsPresenterJob on the presenter's scope,
                // differing only in the last constructor argument: 1, 2 and 3.
                AnimationRunner.launch((CoroutineScope) controller.scopeOwner, null, null, new SettingsPresenterJob(controller, null, 1), 3);
                return;

            case "E":
                AnimationRunner.launch((CoroutineScope) controller.scopeOwner, null, null, new SettingsPresenterJob(controller, null, 2), 3);
                return;

            case "F":
                Context ctx4 = controller.hostActivity();
                launcher.getClass();
                // Opens the battery saver screen with an explicit intent built from the host
                // activity.
                ctx4.startActivity(new Intent(ctx4, BatterySaverActivityImpl.class));
                return;

            case "H":
                GameView settingsView = (GameView) controller.screen;
                Context host2 = ((SettingsFragment) settingsView).getActivity();

                // getActivity() is null when the fragment is detached; then no screen opens and
                // ErrorHelper.fail is called instead.
                if (host2 != null) {
                    launcher.getClass();
                    Intent licensesIntent = new Intent(host2, OssLicensesMenuActivity.class);
                    // The licenses screen takes its title from a string resource passed as the
                    // "title" extra.
                    licensesIntent.putExtra("title", host2.getString(R.string.label_settings_licenses));
                    host2.startActivity(licensesIntent);
                } else {
                    ErrorHelper.fail("Required value was null.");
                }
                return;

            case "K":
                AnimationRunner.launch((CoroutineScope) controller.scopeOwner, null, null, new SettingsPresenterJob(controller, null, 3), 3);
                return;

            case "L":
                GameView holder1 = (GameView) controller.screen;
                SettingsFragment view4 = (SettingsFragment) holder1;

                // Builds a yes/no confirmation dialog; No uses DialogDismissHandler and Yes hands
                // the fragment to DialogConfirmHandler.
                DialogBuilder dialog = new DialogBuilder(view4.requireContext());
                dialog.setTitle(R.string.label_settings_popup_title);
                dialog.setNegativeButton(android.R.string.no, new DialogDismissHandler(1));
                dialog.setPositiveButton(android.R.string.yes, new DialogConfirmHandler(view4, 2));

                dialog.create().show();
                return;

            default:
                // no-op
        }
    }
}
