/*
 * Foreground service that reschedules alarms on its own background thread. inject pulls the
 * AlarmCoordinator from a lazily built component and runs the base onCreate; onCreate then starts
 * a HandlerThread and binds serviceHandler to its looper. Each start posts a RescheduleTask with
 * its start id to that handler, so starts are processed one after another, off the main thread.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import timber.log.Timber;
import unnamed.AlarmCoordinator;
import unnamed.ForegroundNotifications;
import unnamed.RescheduleTask;
import unnamed.ServiceComponentImpl;
import unnamed.ServiceGraph;

public final class RescheduleService extends Service implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected;
    public AlarmCoordinator rescheduler;
    public Handler serviceHandler;
    public HandlerThread handlerThread;

    public RescheduleService() {
        injected = false;
    }

    @Override
    public Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ServiceGraph applicationComponent =
                    ((ServiceComponentImpl) generatedComponent()).graph;
            this.rescheduler = (AlarmCoordinator) applicationComponent.provider1.get();
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        inject();
        HandlerThread handlerThread = new HandlerThread("RescheduleServiceThread");
        handlerThread.start();
        this.handlerThread = handlerThread;
        Looper looper = this.handlerThread.getLooper();
        // serviceHandler is set here, before any onStartCommand, which is why onStartCommand can
        // use it without a null check.
        this.serviceHandler = new Handler(looper);
    }

    @Override
    public void onDestroy() {
        HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            // quitSafely lets messages that are already due finish before the thread stops, so a
            // reschedule that was already posted is not dropped.
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Notification id 11 keeps this foreground notification apart from the awake-check
            // service's id 12. If promotion is refused, the start is stopped without scheduling
            // any work.
            startForeground(11, ForegroundNotifications.create(this),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
        } catch (ForegroundServiceStartNotAllowedException e) {
            Timber.Forest.w(e, "Not allowed in the foreground");
            this.stopSelf(startId);
            return START_NOT_STICKY;
        }
        Handler handler = this.serviceHandler;
        handler.post(new RescheduleTask(startId, this.rescheduler, this));
        return START_NOT_STICKY;
    }

}
