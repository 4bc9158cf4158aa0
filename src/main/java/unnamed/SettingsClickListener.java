/*
 * Handles clicks on settings list items by switching on the item's string key. The host fragment
 * must be ready, and its presenter is cast to SettingsPresenter. That presenter's navigator,
 * interactor, scope and view supply the context, launcher or coroutine scope that each action
 * needs. Keys with no case do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.cyvalor.puzzlealarmclock.R;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsClickListener extends WorkListHelper {
    public final SettingsFragment host;

    public SettingsClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(ActionItem vm, View view) {
        SettingsFragment view3 = this.host;
        // Clicks that arrive before the fragment is ready are dropped before any cast or key
        // lookup.
        if (!view3.isReady()) {
            return;
        }

        Presenter2 settingsContract = view3.presenter;
        SettingsPresenter controller = (SettingsPresenter) settingsContract;
        AlarmNavigator launcher = controller.getNavigator();

        // A null key would throw NullPointerException at the string switch.
        String actionId = vm.getId();

        switch (actionId) {
            case "A":
                // The premium offer's button.
                Context ctx1 = view3.requireActivity();
                launcher.getClass();
                AlarmNavigator.openPurchase(ctx1, "premium_version");
                return;

            case "B":
                Context ctx2 = view3.requireActivity();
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
                ApplicationInteractor permissionDelegate = controller.getManager();
                Context ctx3 = view3.requireActivity();
                permissionDelegate.getClass();
                // The app's own page in the system settings (its permissions); no row has key C.
                ctx3.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", ctx3.getPackageName(), null)));
                return;

            case "D":
                // D, E and K each launch a SettingsPresenterJob on the presenter's scope: the
                // silence-after picker, the snooze-length picker and the login.
                BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SettingsPresenterJob(controller).silenceAfter(c));
                return;

            case "E":
                BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SettingsPresenterJob(controller).snoozeDuration(c));
                return;

            case "F":
                Context ctx4 = view3.requireActivity();
                launcher.getClass();
                // Opens the battery saver screen with an explicit intent built from the host
                // activity.
                ctx4.startActivity(new Intent().setClassName(ctx4, "com.cyvalor.puzzlealarmclock.features.battery.BatterySaverActivityImpl"));
                return;

            case "H":
                BasePresenterFragment settingsView = controller.view;
                Context host2 = ((SettingsFragment) settingsView).getActivity();

                // getActivity() is null when the fragment is detached; then no screen opens and
                // Intrinsics.throwIllegalArgument is called instead.
                if (host2 != null) {
                    launcher.getClass();
                    Intent licensesIntent = new Intent(host2, OssLicensesMenuActivity.class);
                    // The licenses screen takes its title from a string resource passed as the
                    // "title" extra.
                    licensesIntent.putExtra("title", host2.getString(R.string.label_settings_licenses));
                    host2.startActivity(licensesIntent);
                } else {
                    Intrinsics.throwIllegalArgument("Required value was null.");
                }
                return;

            case "K":
                BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SettingsPresenterJob(controller).openLoginIfAnonymous(c));
                return;

            case "L":
                BasePresenterFragment holder1 = controller.view;
                SettingsFragment view4 = (SettingsFragment) holder1;

                // Builds a yes/no confirmation dialog; No only closes it and Yes hands the
                // fragment to DialogConfirmHandler.
                AlertDialog.Builder dialog = new AlertDialog.Builder(view4.requireContext());
                dialog.setTitle(R.string.label_settings_popup_title);
                dialog.setNegativeButton(android.R.string.no, null);
                dialog.setPositiveButton(android.R.string.yes, new AlarmDialogClickListener(view4, 2));

                dialog.create().show();
                return;

            default:
                // no-op
        }
    }
}
