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

import unnamed.AppComponent;
import unnamed.AppUpdateEntryPoint;
import unnamed.ComponentLocator;
import unnamed.KotlinIntrinsics;
import unnamed.Logger;
import unnamed.NavigationInteractor;

public final class OnAppUpdateReceiver extends BroadcastReceiver {
   public NavigationInteractor navigationInteractor;
   public volatile boolean injected = false;
   public final Object lock = new Object();

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               this.navigationInteractor = (NavigationInteractor) ((AppComponent) (AppUpdateEntryPoint) ComponentLocator.locate(context)).navigationInteractorProvider.get();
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
            // Injection must have set this field before the service is started; if not,
            // throwUninitialized ends the receive, and finally still finishes the pending result.
            if (this.navigationInteractor == null) {
               KotlinIntrinsics.throwUninitialized("navigationInteractor");
               throw null;
            }

            Intent serviceIntent = new Intent(context, RescheduleService.class);
            try {
               // Exceptions from starting the service are logged and not rethrown, so control
               // reaches finally normally.
               context.startForegroundService(serviceIntent);
            } catch (Exception e) {
               Object[] args = new Object[0];
               Logger.logError(args);
            }
         } finally {
            KotlinIntrinsics.finishAsync(result, null);
         }
      }
   }
}
