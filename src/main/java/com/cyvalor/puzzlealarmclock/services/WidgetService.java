/*
 * Holds one broadcast receiver for as long as the service runs. The first start registers it, each
 * broadcast redraws the widget's hour, and a stop command or destruction unregisters it.
 */
package com.cyvalor.puzzlealarmclock.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.cyvalor.puzzlealarmclock.receivers.WidgetProvider;

/**
 * Keeps the widget's clock current while a widget exists: WidgetProvider.CLOCK_START listens to
 * the minute tick (and time changes) and redraws the widget, WidgetProvider.CLOCK_STOP stops.
 */
public class WidgetService extends Service {

    private BroadcastReceiver tickReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checked first so a stop request never registers the receiver; START_NOT_STICKY keeps the
        // system from restarting the service.
        if (intent != null && WidgetProvider.CLOCK_STOP.equals(intent.getAction())) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // onStartCommand runs on every start; the null check limits it to one registration.
        if (tickReceiver == null) {
            tickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    WidgetProvider.updateWidgetHour(context, false);
                }
            };
            // ACTION_TIME_TICK reaches only receivers registered at run time. Time and zone
            // changes redraw at once instead of waiting for the next tick.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            registerReceiver(tickReceiver, filter);
        }
        // If the process is killed, the system restarts the service with a null intent, which
        // falls through to registration.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (tickReceiver != null)
            unregisterReceiver(tickReceiver);
        tickReceiver = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
