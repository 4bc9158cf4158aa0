/*
 * Detects a change of wall-clock time or time zone. When the current zone differs from the one
 * saved in SharedPreferences, it saves the new zone, resets the coordinator's counter, starts
 * RescheduleService and launches a reschedule task on the alarm interactor's scope. The saved zone
 * id and daylight flag are the state compared from one broadcast to the next. Injection fills all
 * four fields through the component's inject method, and the work runs under goAsync with
 * finishAsync in finally.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvalor.puzzlealarmclock.api.services.RescheduleService;

import java.util.Set;
import java.util.TimeZone;

import dagger.Lazy;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;
import unnamed.AlarmCoordinator;
import unnamed.AlarmInteractor;
import unnamed.AlarmNavigator;
import unnamed.AppSettings;
import unnamed.ApplicationInteractor;
import unnamed.ReceiverUtils;
import unnamed.ServiceGraph;

public final class OnTimeZoneChangedReceiver extends BroadcastReceiver {
   /**
    * The two actions handled here; any other action returns before goAsync is called.
    */
   public static final Set<String> timeChangeActions;
   public AlarmInteractor alarmInteractor;
   public ApplicationInteractor applicationInteractor;
   public Lazy<AlarmCoordinator> alarmCoordinator;
   public AlarmNavigator navigationInteractor;
   public volatile boolean injected = false;
   public final Object lock = new Object();

   static {
      String[] actions = {"android.intent.action.TIME_SET", "android.intent.action.TIMEZONE_CHANGED"};
      timeChangeActions = SetsKt.setOf(actions);
   }

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               ((ServiceGraph) BroadcastReceiverComponentManager.generatedComponent(context)).injectTimeZoneReceiver(this);
               this.injected = true;
            }
         }
      }
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.injectDependencies(context, intent);
      if (!timeChangeActions.contains(intent.getAction())) {
         return;
      }

      BroadcastReceiver.PendingResult result = this.goAsync();
      try {
         // One timestamp serves both getOffset calls, so the comparison is not skewed by time
         // passing between them.
         long currentTimeMillis = System.currentTimeMillis();
         ApplicationInteractor applicationInteractor = this.applicationInteractor;
         if (applicationInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationInteractor");
            throw null;
         }

         AppSettings preferencesHolder = applicationInteractor.config;
         String storedTimeZoneId = preferencesHolder.preferences.get().getString("PREF_TIMEZONE", null);
         TimeZone storedTimeZone;
         // A missing or empty saved id leaves storedTimeZone null, which forces the reschedule
         // path below, for example when nothing has been saved yet.
         if (storedTimeZoneId != null && storedTimeZoneId.length() != 0) {
            storedTimeZone = TimeZone.getTimeZone(preferencesHolder.preferences.get().getString("PREF_TIMEZONE", null));
         } else {
            storedTimeZone = null;
         }

         ApplicationInteractor applicationInteractor1 = this.applicationInteractor;
         if (applicationInteractor1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationInteractor");
            throw null;
         }

         boolean storedDaylightTime = applicationInteractor1.config.preferences.get().getBoolean("PREF_TIMEZONE_DST", false);
         TimeZone newTimeZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());
         // Compares current offsets, not ids, so two zone ids with the same offset and daylight
         // flag count as unchanged. Moving from UTC+1 to another UTC+1 zone with the same daylight
         // flag skips rescheduling, while moving from UTC+1 to UTC+2 reschedules. A TIME_SET with
         // no zone change also lands here and does nothing.
         if (storedTimeZone == null || storedTimeZone.getOffset(currentTimeMillis) != newTimeZone.getOffset(currentTimeMillis)
               || storedDaylightTime != newTimeZone.useDaylightTime()) {
            ApplicationInteractor applicationInteractor2 = this.applicationInteractor;
            if (applicationInteractor2 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("applicationInteractor");
               throw null;
            }

            String id = newTimeZone.getID();
            boolean useDaylightTime = newTimeZone.useDaylightTime();
            SharedPreferences.Editor editor = applicationInteractor2.config.preferences.get().edit();
            editor.putString("PREF_TIMEZONE", id);
            editor.putBoolean("PREF_TIMEZONE_DST", useDaylightTime);
            // commit writes synchronously, so the new zone is saved before rescheduling starts,
            // and the next broadcast compares against it.
            editor.commit();

            Lazy<AlarmCoordinator> alarmCoordinator = this.alarmCoordinator;
            if (alarmCoordinator == null) {
               Intrinsics.throwUninitializedPropertyAccessException("alarmCoordinator");
               throw null;
            }

            alarmCoordinator.get().counter = 0;
            if (this.navigationInteractor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("navigationInteractor");
               throw null;
            }

            Intent serviceIntent = new Intent(context, RescheduleService.class);
            try {
               // A failure to start the service is logged, and the coroutine reschedule below
               // still runs.
               context.startForegroundService(serviceIntent);
            } catch (Exception e) {
               Timber.Forest.e(e, "RescheduleService not started");
            }

            AlarmInteractor alarmInteractor = this.alarmInteractor;
            if (alarmInteractor == null) {
               Intrinsics.throwUninitializedPropertyAccessException("alarmInteractor");
               throw null;
            }

            // launch returns without waiting, so finishAsync in finally can run before the
            // reschedule task completes.
            BuildersKt.launch(alarmInteractor.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                  (scope, continuation) -> alarmInteractor.rescheduleInNewZone(continuation));
         }
      } finally {
         ReceiverUtils.finishPendingResult(result, null);
      }
   }
}
