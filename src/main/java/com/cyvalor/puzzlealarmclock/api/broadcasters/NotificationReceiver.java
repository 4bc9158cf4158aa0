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

import com.cyvalor.puzzlealarmclock.R;

import unnamed.AlarmInteractor;
import unnamed.AlarmNotifier;
import unnamed.AlarmWorkerContinuation;
import unnamed.AnimationRunner;
import unnamed.AppComponent;
import unnamed.AppSettings;
import unnamed.AudioAttributesBuilder;
import unnamed.ComponentLocator;
import unnamed.CoroutineScopes;
import unnamed.DispatcherProvider;
import unnamed.KotlinIntrinsics;
import unnamed.Logger;
import unnamed.NotificationBuilder;
import unnamed.NotificationEntryPoint;
import unnamed.ScopedProvider;

public final class NotificationReceiver extends BroadcastReceiver {
   public AlarmInteractor alarmInteractor;
   public ScopedProvider notificationManager;
   /**
    * Passed to finishAsync wherever this method finishes the pending result itself.
    */
   public AppSettings crashReporter;
   public volatile boolean injected = false;
   public final Object lock = new Object();

   /**
    * Throws through throwUninitialized if injection has not set the field, so callers never
    * receive null.
    */
   public final AppSettings getCrashReporter() {
      AppSettings crashReporter = this.crashReporter;
      if (crashReporter == null) {
         KotlinIntrinsics.throwUninitialized("crashReporter");
         throw null;
      }
      return crashReporter;
   }

   // Injects the dependencies once, guarded by double-checked locking.
   public final void injectDependencies(Context context, Intent intent) {
      if (!this.injected) {
         synchronized (this.lock) {
            if (!this.injected) {
               AppComponent component = (AppComponent) (NotificationEntryPoint) ComponentLocator.locate(context);
               this.alarmInteractor = (AlarmInteractor) component.alarmInteractorProvider.get();
               this.notificationManager = ScopedProvider.of(component.notificationManagerProvider);
               this.crashReporter = (AppSettings) component.crashReporterProvider.get();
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
            ScopedProvider notificationManager = this.notificationManager;
            if (notificationManager == null) {
               KotlinIntrinsics.throwUninitialized("notificationManager");
               throw null;
            }

            AlarmNotifier notifier = (AlarmNotifier) notificationManager.get();
            Object[] args = new Object[0];
            Logger.log(args);
            Context notifierContext = notifier.context;
            // The tap target is built with the notifier's context and carries only the alarm id,
            // which CheckIfAwakeReceiver requires before it does anything.
            Intent checkIntent = new Intent(notifierContext, CheckIfAwakeReceiver.class);
            checkIntent.putExtra("extra_alarm_id", alarmId);
            checkIntent.addFlags(268435456);
            PendingIntent broadcast = PendingIntent.getBroadcast(notifierContext, checkIntent.hashCode(), checkIntent, 167772160);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(notifierContext, "check_if_awake");
            builder.setShowWhen(false);
            builder.setLocalOnly(true);
            builder.setVisibility(1);
            Notification notification1 = builder.notification;
            notification1.icon = R.drawable.ic_notification;
            builder.setColor(notifierContext.getColor(R.color.colorNotification));
            builder.setCategory("alarm");
            builder.setContentTitle(notifierContext.getString(R.string.notification_check_if_awake_title));
            builder.setContentText(notifierContext.getString(R.string.notification_check_if_awake_body));
            builder.setPriority(2);
            builder.setAutoCancel(true);
            builder.setDefaults(6);
            builder.setOngoing(true);
            notification1.sound = Uri.parse("android.resource://" + notifierContext.getPackageName() + "/2131886080");
            notification1.audioStreamType = 4;
            notification1.audioAttributes = AudioAttributesBuilder.build(AudioAttributesBuilder.setUsage(AudioAttributesBuilder.setContentType(AudioAttributesBuilder.create(), 4), 4));
            builder.setContentIntent(broadcast);
            // The notification id is the alarm id's hash, so each alarm maps to a single
            // notification id.
            int hashCode = alarmId.hashCode();
            Notification notification = builder.build();
            notifier.show(hashCode, notification);
            // This branch finishes the pending result itself before it returns.
            KotlinIntrinsics.finishAsync(result, this.getCrashReporter());
            return;
         }

         // In this branch the method does not finish the pending result. It is passed into the
         // continuation together with the alarm id and the type.
         AnimationRunner.launch(CoroutineScopes.create(DispatcherProvider.io), null, null, new AlarmWorkerContinuation(this, alarmId, type, result, null, 8), 3);
         return;
      }

      // This is reached only when the type or the alarm id is missing.
      KotlinIntrinsics.finishAsync(result, this.getCrashReporter());
   }
}
