/*
 * Foreground service that takes an alarm id from its start intent and launches an awake check for
 * that alarm. Its dependencies come from a component that generatedComponent() builds lazily,
 * pulled once in onCreate. onStartCommand promotes the service to the foreground first, then
 * validates the intent and hands the alarm id and start id to an AwakeCheckContinuation launched
 * in scope. On destroy, the scope is cancelled.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import unnamed.AlarmInteractor;
import unnamed.AwakeCheck;
import unnamed.CrashReporter;
import unnamed.ForegroundNotifications;
import unnamed.ServiceComponentImpl;

/**
 * Checks if user is up
 */
@SuppressWarnings("NullableProblems")
public final class CheckIfAwakeService extends Service implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected;
    public final CoroutineScope scope;
    public AlarmInteractor alarmInteractor;
    public CrashReporter crashReporter;

    public CheckIfAwakeService() {
        injected = false;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob((Job) null)));
    }

    @Override
    public Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ServiceComponentImpl impl =
                    (ServiceComponentImpl) generatedComponent();
            this.alarmInteractor = (AlarmInteractor) impl.graph.provider2.get();
            this.crashReporter = (CrashReporter) impl.graph.provider10.get();
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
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
            crashReporter.recordException(null, e);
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
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new AwakeCheck(this, alarmId, startId));
        // START_NOT_STICKY on every path means the system will not restart the service after
        // killing it.
        return START_NOT_STICKY;
    }

}
