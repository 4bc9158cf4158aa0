/*
 * Foreground service that takes an alarm id from its start intent and launches an awake check for
 * that alarm. Its dependencies come from a component that a() builds lazily, pulled once in
 * onCreate. onStartCommand promotes the service to the foreground first, then validates the intent
 * and hands the alarm id and start id to an AwakeCheckContinuation launched in scope. On destroy,
 * the scope is passed to jq3.k.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import unnamed.AlarmInteractor;
import unnamed.AppSettings;
import unnamed.AppSettingsImpl;
import unnamed.AwakeCheckContinuation;
import unnamed.CheckIfAwakeServiceComponent;
import unnamed.ForegroundNotifications;
import unnamed.ServiceComponentImpl;
import unnamed.be0;
import unnamed.hp1;
import unnamed.jq3;
import unnamed.pt2;
import unnamed.r30;
import unnamed.t01;
import unnamed.w11;
import unnamed.ze2;

/**
 * Checks if user is up
 */
@SuppressWarnings("NullableProblems")
public final class CheckIfAwakeService extends Service implements t01 {

    public volatile pt2 componentManager;
    public final Object lock = new Object();
    public boolean injected;
    public final r30 scope;
    public AlarmInteractor alarmChecker;
    public AppSettings crashReporter;

    public CheckIfAwakeService() {
        injected = false;
        this.scope = jq3.d(hp1.M(be0.a, w11.d()));
    }

    @Override
    public Object a() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new pt2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            CheckIfAwakeServiceComponent checkIfAwakeServiceComponent =
                    (CheckIfAwakeServiceComponent) a();
            ServiceComponentImpl impl =
                    (ServiceComponentImpl) checkIfAwakeServiceComponent;
            this.alarmChecker = (AlarmInteractor) impl.appComponent.alarmInteractorProvider.get();
            this.crashReporter = (AppSettings) impl.appComponent.appSettingsProvider.get();
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        jq3.k(scope, null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Going foreground comes before any validation, so even a bad intent is promoted
            // before the service stops itself. If the platform refuses, the exception is recorded
            // and this start ends.
            startForeground(12, ForegroundNotifications.create(this),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
        } catch (ForegroundServiceStartNotAllowedException e) {
            ((AppSettingsImpl) crashReporter).recordException(null, e);
            this.stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A null intent, or one without extra_alarm_id, stops only this start id and does no work.
        if (intent == null) {
            this.stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String alarmId = intent.getStringExtra("extra_alarm_id");
        if (alarmId == null) {
            this.stopSelf(startId);
            return START_NOT_STICKY;
        }
        ze2.y(scope, null, null, new AwakeCheckContinuation(this, alarmId, startId, null, 1), 3);
        // START_NOT_STICKY on every path means the system will not restart the service after
        // killing it.
        return START_NOT_STICKY;
    }

}
