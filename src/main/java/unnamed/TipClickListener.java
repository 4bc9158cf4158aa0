/*
 * Handles clicks in the main screen's list. The active toggle asks the presenter to flip an alarm,
 * and an alarm row opens the edit screen with that alarm's id. A tip card in state 1 or 2 is
 * logged, may open a screen chosen by its key, has its dismiss count raised and is removed from
 * the list. Every handler first checks isViewAlive on the fragment and does nothing otherwise, and
 * each casts the fragment's presenter to AlarmSetupPresenter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.os.BundleKt;

import com.cyvalor.puzzlealarmclock.features.battery.BatterySaverActivityImpl;
import com.cyvalor.puzzlealarmclock.features.editalarm.EditAlarmActivityImpl;

import kotlin.Pair;

public final class TipClickListener extends WorkListHelper {
    public final MainFragment fragment;

    public TipClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The alarm row's switch (ClickActionHandler 2): asks the presenter to turn the alarm the
     * other way. Nothing happens while the screen has no presenter.
     */
    @Override
    public final void onAlarmActiveClick(TipItem item, View view) {
        if (this.fragment.isViewAlive()) {
            ((AlarmSetupPresenter) this.fragment.presenter).onAlarmStateChanged(item, !item.active);
        }
    }

    @Override
    public final void onItemClick(ActionItem actionItem, View view) {
        // These getClass calls only throw NullPointerException when an argument is null; their
        // results are unused.
        actionItem.getClass();
        view.getClass();
        BasePresenterFragment basePresenterFragment = this.fragment;
        if (!basePresenterFragment.isViewAlive()) {
            return;
        }
        Presenter2 presenter = basePresenterFragment.presenter;
        if (actionItem instanceof AdItem) {
            presenter.getClass();

            String tipKey = ((AdItem) actionItem).tipKey;
            AlarmSetupPresenter setupPresenter = (AlarmSetupPresenter) presenter;
            AlarmNavigator alarmNavigator = setupPresenter.navigator;
            // Only states 1 and 2 lead anywhere; a tip card in any other state ignores the click.
            int dismissType = ((AdItem) actionItem).state;

            if (dismissType == 1 || dismissType == 2) {
                AlarmAnalytics alarmAnalytics = setupPresenter.analytics;
                alarmAnalytics.getClass();

                alarmAnalytics.analytics.get().logEvent("tip_clicked", BundleKt.bundleOf(new Pair("tip", tipKey)));

                // Unknown tip keys start no screen but are still logged, marked clicked and removed
                // from the list.
                switch (tipKey) {
                    case "BATTERY_SAVER":
                        {

                            Context context = setupPresenter.requireActivity();
                            alarmNavigator.getClass();
                            context.startActivity(new Intent(context, BatterySaverActivityImpl.class));
                            break;
                        }

                    case "EXACT_ALARM_PERMISSION":
                        {

                            Context context = setupPresenter.getContextOrThrow();
                            alarmNavigator.getClass();
                            // Opens the system screen that requests exact-alarm scheduling for
                            // this app, identified through a package: URI.
                            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + context.getPackageName()));
                            // Needed to start an activity from a non-activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        }

                    case "RATE":
                        {

                            Context context = setupPresenter.getContextOrThrow();
                            alarmNavigator.getClass();
                            // Opens this app's store listing by its package name, through a VIEW
                            // intent.
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                            break;
                        }

                    case "SALE":
                        {

                            Context context = setupPresenter.getContextOrThrow();
                            alarmNavigator.getClass();
                            // The purchase flow is opened with the fixed string
                            // premium_version_sale.
                            AlarmNavigator.openPurchase(context, "premium_version_sale");
                            break;
                        }

                    case "NO_NOTIFICATIONS":
                        {

                            Context context = setupPresenter.getContextOrThrow();
                            alarmNavigator.getClass();
                            // Opens this app's notification settings, passing the package name in
                            // the APP_PACKAGE extra.
                            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                            context.startActivity(intent);
                            break;
                        }
                }

                // The dismiss count is raised and the card removed only after the screen is
                // started, so a startActivity that throws leaves both unchanged.
                TipInteractor tipInteractor = setupPresenter.tipInteractor;
                tipInteractor.getClass();
                tipInteractor.repository.incrementDismissCount(tipKey);

                BasePresenterFragment fragment = setupPresenter.view;
                fragment.getClass();
                ((MainFragment) fragment).removeItem((AdItem) actionItem);
            }
        } else {

            presenter.getClass();

            // Any non-tip item is treated as an alarm row: its id goes to the edit screen under
            // the extra_alarm_id key, and the presenter's activity starts it.
            String alarmId = actionItem.getId();
            AlarmSetupPresenter setupPresenter = (AlarmSetupPresenter) presenter;

            AlarmNavigator alarmNavigator = setupPresenter.navigator;
            Activity activity = setupPresenter.requireActivity();

            alarmNavigator.getClass();
            Intent intent = new Intent(activity, EditAlarmActivityImpl.class);
            intent.putExtra("extra_alarm_id", alarmId);

            activity.startActivity(intent);
        }
    }
}
