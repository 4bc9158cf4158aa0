/*
 * Reacts to the system broadcast that the exact-alarm permission changed by starting
 * RescheduleService in the foreground, but only when exact alarms can now be scheduled. Both
 * interactors are taken from the application component the first time a broadcast arrives. The
 * work runs under goAsync so the broadcast stays alive, and the finally block always calls
 * finishAsync.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.api.services.RescheduleService;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import unnamed.AlarmInteractor;
import unnamed.AlarmNavigator;
import unnamed.ReceiverUtils;
import unnamed.ServiceGraph;

public final class AlarmPermissionChangedReceiver extends BroadcastReceiver {
   public AlarmNavigator navigationInteractor;
   public AlarmInteractor alarmInteractor;
   /**
    * Volatile, so a thread that reads true also sees the interactor fields written before the flag
    * was set.
    */
   public volatile boolean injected = false;
   public final Object lock = new Object();

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               ServiceGraph component = ((ServiceGraph) BroadcastReceiverComponentManager.generatedComponent(context));
               this.navigationInteractor = (AlarmNavigator) component.provider39.get();
               this.alarmInteractor = (AlarmInteractor) component.provider2.get();
               this.injected = true;
            }
         }
      }
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Injection runs before the action check, so the fields are filled even for broadcasts that
      // are then ignored.
      this.injectDependencies(context, intent);
      if (!Intrinsics.areEqual(intent.getAction(), "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED")) {
         return;
      }

      // A goAsync result must be finished; the finally block does this on every path, including
      // the early return when the permission is missing.
      BroadcastReceiver.PendingResult result = this.goAsync();
      try {
         AlarmInteractor alarmInteractor = this.alarmInteractor;
         if (alarmInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alarmInteractor");
            throw null;
         }

         boolean canScheduleExactAlarms;
         try {
            canScheduleExactAlarms = alarmInteractor.alarmManager.get().canScheduleExactAlarms();
         } catch (NoSuchMethodError e) {
            // Platforms without this API have no exact alarm permission to lose.
            canScheduleExactAlarms = true;
         }

         // When exact alarms are not allowed, nothing is rescheduled; the receiver only logs and
         // returns.
         if (!canScheduleExactAlarms) {
            Timber.Forest.d("Exact alarms not allowed");
            return;
         }

         Timber.Forest.d("Exact alarms allowed: rescheduling");
         if (this.navigationInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationInteractor");
            throw null;
         }

         Intent serviceIntent = new Intent(context, RescheduleService.class);
         try {
            // Starting a foreground service from a receiver can throw; the exception is logged and
            // not rethrown, so the pending result still finishes normally.
            context.startForegroundService(serviceIntent);
         } catch (Exception e) {
            Timber.Forest.e(e, "Service not started");
         }
      } finally {
         ReceiverUtils.finishPendingResult(result, null);
      }
   }
}
