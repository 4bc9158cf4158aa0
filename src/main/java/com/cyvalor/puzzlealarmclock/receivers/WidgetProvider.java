/*
 * Keeps the home-screen clock widget up to date. onReceive redraws on the update and enable
 * broadcasts, and on the disable broadcast it stops WidgetService with CLOCK_STOP once no widget
 * instances remain. updateWidgetHour is also called by the other receivers. It starts
 * WidgetService with CLOCK_START and builds one RemoteViews with the date, the time and the
 * closest alarm. It attaches a tap that opens HomeActivity and pushes the result to every widget
 * instance.
 */
package com.cyvalor.puzzlealarmclock.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.data.model.Alarm;
import com.cyvalor.puzzlealarmclock.helpers.AlarmManagerHelper;
import com.cyvalor.puzzlealarmclock.Helpers.Formatter;
import com.cyvalor.puzzlealarmclock.services.WidgetService;
import com.cyvalor.puzzlealarmclock.ui.activities.HomeActivity;

import java.util.Locale;

import org.joda.time.DateTime;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Actions set on the intents that start WidgetService, CLOCK_START when the widget is drawn
     * and CLOCK_STOP after the last instance is removed.
     */
    public final static String CLOCK_START = "com.cyvalor.puzzlealarmclock.receivers.ClockStart";
    public final static String CLOCK_STOP = "com.cyvalor.puzzlealarmclock.receivers.ClockStop";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i("PAC", "action:" + intent.getAction());
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                || AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent
                .getAction())) {
            // Only the enable broadcast, which the system sends when the first instance is added,
            // logs the Flurry event; plain updates do not.
            if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
                FlurryAgent.logEvent("widget_added");
            }
            updateWidgetHour(context, true);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent
                .getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    WidgetProvider.class);
            // A null manager is treated as having no widgets, which leads to stopping the service.
            int[] allWidgetIds = appWidgetManager != null ? appWidgetManager
                    .getAppWidgetIds(thisWidget) : new int[0];
            // The stop is sent only when the widget id list is empty, so instances that are still
            // listed keep the clock service running.
            if (allWidgetIds.length == 0) {
                Intent i = new Intent();
                i.setClass(context, WidgetService.class);
                i.setAction(CLOCK_STOP);
                context.startService(i);
            }
        }
    }

    /**
     * Posts the whole redraw to the main looper, so it can be called from any thread; the work
     * runs after this method returns. Every caller in these receivers passes true, so each redraw
     * also sends CLOCK_START.
     */
    public static void updateWidgetHour(final Context context, final boolean startService) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (startService) {
                    // Start main clock
                    Intent i = new Intent();
                    i.setClass(context, WidgetService.class);
                    i.setAction(CLOCK_START);
                    context.startService(i);
                }
                RemoteViews remoteViews;
                // The layout follows the device's 12/24-hour setting; a 12-hour device gets the
                // AM/PM variant.
                if (DateFormat.is24HourFormat(context)) {
                    remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.widget_layout);
                } else {
                    remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.widget_layout_am_pm);
                }

                // One DateTime snapshot feeds both the date and the hour, so the two labels cannot
                // disagree across midnight.
                DateTime time = new DateTime();
                remoteViews.setTextViewText(R.id.widget_date, Formatter.GetWidgetDate(time.toCalendar(Locale.getDefault())));

                remoteViews.setTextViewText(
                        R.id.widget_hour,
                        Formatter.GetHourFromIntAMPM(context, time.getHourOfDay(),
                                time.getMinuteOfHour()));

                // A null result hides both alarm views, leaving only the date and the time.
                Alarm alarm = Alarm.getClosestAlarm(context);
                if (alarm != null) {
                    // When isOver24Hours is true, the label shows the weekday and time of
                    // formatAlarmDateTime; otherwise it shows only the alarm's hour and minutes.
                    remoteViews.setTextViewText(
                            R.id.widget_alarm_hour,
                            AlarmManagerHelper.isOver24Hours(alarm) ? Formatter
                                    .GetDayOfWeekAndTimeFormatted(
                                            context,
                                            AlarmManagerHelper
                                                    .formatAlarmDateTime(alarm).toCalendar(Locale.getDefault()))
                                    : Formatter.GetHourFromIntAMPM(
                                    context, alarm.getHour(),
                                    alarm.getMinutes()));
                    // The hour and the icon are shown or hidden together, so the icon never
                    // appears without an alarm time.
                    remoteViews.setViewVisibility(R.id.widget_alarm_hour,
                            View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.widget_alarm_icon,
                            View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.widget_alarm_icon,
                            View.GONE);
                    remoteViews.setViewVisibility(R.id.widget_alarm_hour,
                            View.GONE);
                }


                Intent intentMain = new Intent(context, HomeActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for the tap
                // and updates it on each redraw instead of adding new ones.
                PendingIntent pendingIntentMain = PendingIntent.getActivity(
                        context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.widget_root,
                        pendingIntentMain);

                // Any exception while pushing to the widgets is caught and ignored, so a failed
                // redraw leaves the earlier widget content in place.
                try {
                    AppWidgetManager appWidgetManager = AppWidgetManager
                            .getInstance(context);
                    ComponentName thisWidget = new ComponentName(context,
                            WidgetProvider.class);
                    assert appWidgetManager != null;
                    int[] appWidgetIds = appWidgetManager
                            .getAppWidgetIds(thisWidget);
                    // The same RemoteViews goes to every instance; an empty id array updates
                    // nothing.
                    for (int appWidgetId : appWidgetIds) {
                        appWidgetManager.updateAppWidget(appWidgetId,
                                remoteViews);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
