/*
 * After the app package is replaced, starts RescheduleService in the foreground so alarms are
 * scheduled again. The navigation interactor is injected once from the app component. The work
 * runs under goAsync, and the pending result is finished in finally whether or not the service
 * starts.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.api.services.RescheduleService;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import unnamed.AlarmNavigator;
import unnamed.ReceiverUtils;
import unnamed.ServiceGraph;

public final class OnAppUpdateReceiver extends BroadcastReceiver {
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
      // Other actions are ignored once injection is done, and goAsync is never called for them.
      if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
         BroadcastReceiver.PendingResult result = this.goAsync();
         try {
            // Injection must have set this field before the service is started; if not, the
            // receive ends with an exception, and finally still finishes the pending result.
            if (this.navigationInteractor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("navigationInteractor");
               throw null;
            }

            Intent serviceIntent = new Intent(context, RescheduleService.class);
            try {
               // Exceptions from starting the service are logged and not rethrown, so control
               // reaches finally normally.
               context.startForegroundService(serviceIntent);
            } catch (Exception e) {
               Timber.Forest.e(e, "RescheduleService not started");
            }
         } finally {
            ReceiverUtils.finishPendingResult(result, null);
         }
      }
   }
}
