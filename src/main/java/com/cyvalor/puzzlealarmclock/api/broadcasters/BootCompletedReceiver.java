/*
 * After the device boots, builds an expedited one-off work request for RescheduleWorker and
 * enqueues it under the unique name "reschedule_alarms", so WorkManager reschedules the alarms
 * outside the receiver.
 */
package com.cyvalor.puzzlealarmclock.api.broadcasters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvalor.puzzlealarmclock.api.services.RescheduleWorker;

import java.util.List;

import unnamed.GameChooser;
import unnamed.WorkEnqueuer;
import unnamed.WorkListHelper;
import unnamed.WorkManagerProvider;
import unnamed.WorkRequest;
import unnamed.WorkSpec;

public final class BootCompletedReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
         GameChooser builder = new GameChooser(RescheduleWorker.class);
         WorkSpec workSpec = (WorkSpec) builder.workSpec;
         // These flags are set on the WorkSpec before build() creates the request.
         workSpec.expedited = true;
         workSpec.outOfQuotaPolicy = 1;
         WorkRequest request = builder.build();
         WorkManagerProvider workManager = WorkManagerProvider.getInstance(context);
         List list = WorkListHelper.listOf(request);
         new WorkEnqueuer(workManager, "reschedule_alarms", list).enqueue();
      }
   }
}
