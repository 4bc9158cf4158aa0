/*
 * WorkManager worker that reschedules alarms through the injected AlarmCoordinator.
 */
package com.cyvalor.puzzlealarmclock.api.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import timber.log.Timber;
import unnamed.AlarmCoordinator;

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
    public ListenableWorker.Result doWork() {
        Timber.Forest.d("Rescheduling the alarms");
        // reschedule runs synchronously on the worker's background thread, and success is
        // returned afterwards; an exception from reschedule propagates out of doWork.
        this.rescheduler.reschedule();
        Timber.Forest.d("Alarms rescheduled");
        return ListenableWorker.Result.success();
    }

}
