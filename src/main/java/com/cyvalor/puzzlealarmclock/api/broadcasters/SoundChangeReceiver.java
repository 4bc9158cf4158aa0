/*
 * For every broadcast it receives, injects the application interactor once and then calls
 * ApplicationInteractor.changeVolume with the context and 0, which shows the alarm volume. It
 * checks no action and does not use goAsync, so the call runs synchronously inside onReceive.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ApplicationInteractor;
import unnamed.ServiceGraph;

public final class SoundChangeReceiver extends BroadcastReceiver {
   public ApplicationInteractor applicationInteractor;
   public volatile boolean injected = false;
   public final Object lock = new Object();

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               this.applicationInteractor = (ApplicationInteractor) ((ServiceGraph) BroadcastReceiverComponentManager.generatedComponent(context)).provider34.get();
               this.injected = true;
            }
         }
      }
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.injectDependencies(context, intent);
      // If injection left the field unset, an exception ends the receive before the sound handler
      // runs.
      if (this.applicationInteractor == null) {
         Intrinsics.throwUninitializedPropertyAccessException("applicationInteractor");
         throw null;
      }

      // The handler is static, so the injected instance is only checked above and is not passed to
      // it.
      ApplicationInteractor.changeVolume(context, 0);
   }
}
