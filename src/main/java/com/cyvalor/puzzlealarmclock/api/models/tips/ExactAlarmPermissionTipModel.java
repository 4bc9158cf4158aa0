/*
 * Decides whether to show the tip asking for the exact alarm permission, and builds its card from
 * the shared tip layout. canShowTip asks AlarmManager whether exact alarms may be scheduled and
 * shows the tip only when they may not. getViewModel supplies the title, body and fix label
 * strings.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalor.puzzlealarmclock.R;

import kotlin.coroutines.Continuation;
import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AppSettings;
import unnamed.TipRepository;

/**
 * Displays a tip about exact alarm permission
 */
public final class ExactAlarmPermissionTipModel extends TipModel {

    public ExactAlarmPermissionTipModel(@NonNull String id) {
        super(id);
    }

    @Nullable
    @Override
    public Object canShowTip(@NonNull AppSettings preferencesHolder, @NonNull TipRepository tipRepository, boolean b, @NonNull Continuation<? super Boolean> continuation) {
        boolean areExactAlarmsRequired;
        // Only API levels up to 32 are checked; on 33 and above the method always answers false,
        // so the tip never shows there.
        if (Build.VERSION.SDK_INT <= 32) {
            boolean canPostExactAlarms;
            Context context = preferencesHolder.context;
            AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
            // canScheduleExactAlarms does not exist on older platforms, so a NoSuchMethodError
            // counts as permission granted. For example, on API 30 the call throws,
            // canPostExactAlarms becomes true and the tip stays hidden.
            try {
                canPostExactAlarms = alarmManager.canScheduleExactAlarms();
            } catch (NoSuchMethodError error) {
                canPostExactAlarms = true;
            }
            areExactAlarmsRequired = !canPostExactAlarms;
        } else {
            areExactAlarmsRequired = false;
        }
        return areExactAlarmsRequired;
    }

    @NonNull
    @Override
    public ActionItem getViewModel(@NonNull Context context, int position, int total) {
        return new AdItem(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_exact_alarm_permission_title),
                getId(),
                context.getString(R.string.common_fix),
                context.getString(R.string.label_exact_alarm_permission_body),
                position,
                total,
                getDismissType(),
                R.color.steel_gray,
                R.drawable.tertiary_accent_background,
                R.color.white
        );
    }

    public int getDismissType() {
        return 1;
    }

}
