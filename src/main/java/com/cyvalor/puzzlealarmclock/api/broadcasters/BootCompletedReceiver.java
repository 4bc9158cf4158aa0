/*
 * After the device boots, builds an expedited one-off work request for RescheduleWorker and
 * enqueues it under the unique name "reschedule_alarms", so WorkManager reschedules the alarms
 * outside the receiver.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

import com.cyvalor.puzzlealarmclock.api.services.RescheduleWorker;

public final class BootCompletedReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
         OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(RescheduleWorker.class);
         // Expedited, and run as ordinary work when the expedited quota is used up.
         builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
         OneTimeWorkRequest request = builder.build();
         WorkManager workManager = WorkManager.getInstance(context);
         workManager.enqueueUniqueWork("reschedule_alarms", ExistingWorkPolicy.KEEP, request);
      }
   }
}
