/*
 * Handles alarm notification broadcasts that carry a type and an alarm id. For type CHECK_IF_AWAKE
 * it builds a notification on the "check_if_awake" channel, whose tap sends the broadcast to
 * CheckIfAwakeReceiver, and posts it. Every other type goes to an AlarmWorkerContinuation launched
 * on an IO coroutine scope, which is handed the pending result. Dependencies are injected once
 * from the app component; the notification manager is wrapped in a ScopedProvider and is only
 * fetched when a notification is shown.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.cyvalor.puzzlealarmclock.R;

import dagger.Lazy;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.internal.DoubleCheck;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import timber.log.Timber;
import unnamed.AlarmInteractor;
import unnamed.AlarmNotifier;
import unnamed.AlarmWorkerContinuation;
import unnamed.CrashReporter;
import unnamed.ReceiverUtils;
import unnamed.ServiceGraph;

public final class NotificationReceiver extends BroadcastReceiver {
   public AlarmInteractor alarmInteractor;
   public Lazy<AlarmNotifier> alarmNotifier;
   /**
    * Passed to finishPendingResult wherever this method finishes the pending result itself.
    */
   public CrashReporter crashReporter;
   public volatile boolean injected = false;
   public final Object lock = new Object();

   /**
    * Throws if injection has not set the field, so callers never receive null.
    */
   public final CrashReporter getCrashReporter() {
      CrashReporter crashReporter = this.crashReporter;
      if (crashReporter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("crashReporter");
         throw null;
      }
      return crashReporter;
   }

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               ServiceGraph component = (ServiceGraph) BroadcastReceiverComponentManager.generatedComponent(context);
               this.alarmInteractor = (AlarmInteractor) component.provider2.get();
               this.alarmNotifier = DoubleCheck.lazy(component.provider13);
               this.crashReporter = (CrashReporter) component.provider10.get();
               this.injected = true;
            }
         }
      }
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      this.injectDependencies(context, intent);
      // A null intent returns before goAsync, so no pending result exists that would need
      // finishing.
      if (intent == null) {
         return;
      }

      BroadcastReceiver.PendingResult result = this.goAsync();
      String type = intent.getStringExtra("extra_type");
      String alarmId = intent.getStringExtra("extra_alarm_id");
      // If the type or the alarm id is missing, no work is done, and the finishAsync at the end
      // still releases the pending result.
      if (type != null && alarmId != null) {
         if (type.equals("CHECK_IF_AWAKE")) {
            Lazy<AlarmNotifier> alarmNotifier = this.alarmNotifier;
            if (alarmNotifier == null) {
               Intrinsics.throwUninitializedPropertyAccessException("alarmNotifier");
               throw null;
            }

            AlarmNotifier notifier = alarmNotifier.get();
            Timber.Forest.d("Check if awake: %s", alarmId);
            Context notifierContext = notifier.context;
            // The tap target is built with the notifier's context and carries only the alarm id,
            // which CheckIfAwakeReceiver requires before it does anything.
            Intent checkIntent = new Intent(notifierContext, CheckIfAwakeReceiver.class);
            checkIntent.putExtra("extra_alarm_id", alarmId);
            checkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent broadcast = PendingIntent.getBroadcast(notifierContext, checkIntent.hashCode(), checkIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notifierContext, "check_if_awake");
            builder.setShowWhen(false);
            builder.setLocalOnly(true);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(notifierContext.getColor(R.color.colorNotification));
            builder.setCategory("alarm");
            builder.setContentTitle(notifierContext.getString(R.string.notification_check_if_awake_title));
            builder.setContentText(notifierContext.getString(R.string.notification_check_if_awake_body));
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setAutoCancel(true);
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
            builder.setOngoing(true);
            // The alarm stream, with alarm usage and sonification content.
            builder.setSound(Uri.parse("android.resource://" + notifierContext.getPackageName() + "/2131886080"), 4);
            builder.setContentIntent(broadcast);
            // The notification id is the alarm id's hash, so each alarm maps to a single
            // notification id.
            int hashCode = alarmId.hashCode();
            Notification notification = builder.build();
            notifier.postNotification(hashCode, notification);
            // This branch finishes the pending result itself before it returns.
            ReceiverUtils.finishPendingResult(result, this.getCrashReporter());
            return;
         }

         // In this branch the method does not finish the pending result. It is passed into the
         // continuation together with the alarm id and the type.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
               new AlarmWorkerContinuation(this, alarmId, type, result));
         return;
      }

      // This is reached only when the type or the alarm id is missing.
      ReceiverUtils.finishPendingResult(result, this.getCrashReporter());
   }
}
