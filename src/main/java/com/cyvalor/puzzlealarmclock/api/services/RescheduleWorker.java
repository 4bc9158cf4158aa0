/*
 * WorkManager worker that reschedules alarms through the injected AlarmCoordinator.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AlarmCoordinator;
import unnamed.Logger;
import unnamed.ak1;
import unnamed.zj1;

/**
 * Tries to reschedule alarms
 */
public final class RescheduleWorker extends Worker {

    public final AlarmCoordinator rescheduler;

    public RescheduleWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters, @NonNull AlarmCoordinator rescheduler) {
        super(context, workerParameters);
        this.rescheduler = rescheduler;
    }

    @NonNull
    @Override
    public ak1 doWork() {
        Logger.log();
        // reschedule runs synchronously on the worker's background thread, and a new zj1 is
        // returned afterwards; an exception from reschedule propagates out of doWork.
        this.rescheduler.reschedule();
        Logger.log();
        return new zj1();
    }

}
