/*
 * Receives the broadcast sent when the user taps the check-if-awake notification that
 * NotificationReceiver builds. It forwards the alarm id to CheckIfAwakeService, started in the
 * foreground. The work runs under goAsync, and the finally block always finishes the pending
 * result.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.api.services.CheckIfAwakeService;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import unnamed.AlarmNavigator;
import unnamed.ReceiverUtils;
import unnamed.ServiceGraph;

public final class CheckIfAwakeReceiver extends BroadcastReceiver {
   public AlarmNavigator navigationInteractor;
   public volatile boolean injected = false;
   public final Object lock = new Object();

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               this.navigationInteractor = (AlarmNavigator) ((ServiceGraph) BroadcastReceiverComponentManager.generatedComponent(context)).provider39.get();
               this.injected = true;
            }
         }
      }
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.injectDependencies(context, intent);
      BroadcastReceiver.PendingResult result = this.goAsync();
      try {
         String alarmId = intent.getStringExtra("extra_alarm_id");
         // With no alarm id there is nothing to forward; the return still passes through finally,
         // so the pending result is finished.
         if (alarmId == null) {
            return;
         }

         if (this.navigationInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigationInteractor");
            throw null;
         }

         Intent serviceIntent = new Intent(context, CheckIfAwakeService.class);
         serviceIntent.putExtra("extra_alarm_id", alarmId);
         // The alarm id is also the intent action, so Intent.filterEquals treats the intents for
         // different alarms as distinct, since it compares actions and not extras.
         serviceIntent.setAction(alarmId);

         try {
            // Failures to start the foreground service are logged and not rethrown.
            context.startForegroundService(serviceIntent);
         } catch (Exception e) {
            Timber.Forest.e(e, "Service not started");
         }
      } finally {
         ReceiverUtils.finishPendingResult(result, null);
      }
   }
}
