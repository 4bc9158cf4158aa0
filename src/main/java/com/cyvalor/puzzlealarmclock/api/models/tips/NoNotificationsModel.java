/*
 * Decides whether to show a tip when alarms cannot fire, and builds its card. canShowTip reads the
 * background-restriction state from ActivityManager and asks the AlarmNotifier from the
 * preferences holder whether notifications are blocked. Either condition makes it return true and
 * log a message through the injected crash reporter. getViewModel turns the tip into a
 * row (AdItem) using the no-notification strings.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalor.puzzlealarmclock.R;

import kotlin.coroutines.Continuation;
import timber.log.Timber;
import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AlarmNotifier;
import unnamed.AppSettings;
import unnamed.CrashReporter;
import unnamed.TipRepository;

/**
 * Shows a tip when background work is restricted or notifications are blocked,
 * since either one keeps alarms from firing.
 */
public final class NoNotificationsModel extends TipModel {

    /**
     * Injected crash reporter, used here only to log which condition made the tip visible.
     */
    private final CrashReporter crashReporter;

    public NoNotificationsModel(@NonNull String id, @NonNull CrashReporter crashReporter) {
        super(id);
        this.crashReporter = crashReporter;
    }

    @Nullable
    @Override
    public Object canShowTip(@NonNull AppSettings preferencesHolder, @NonNull TipRepository tipRepository, boolean b, @NonNull Continuation<? super Boolean> continuation) {
        ActivityManager am = preferencesHolder.context.getSystemService(ActivityManager.class);
        // Both checks run on every call, even when the first already decides the result, so both
        // values always reach the logger.
        boolean isBackgroundRestricted = am.isBackgroundRestricted();
        Timber.Forest.d("Background restricted: %b", isBackgroundRestricted);
        // The notifier is fetched from the holder's provider on each call rather than stored.
        boolean notificationsBlocked = preferencesHolder.alarmNotifierProvider.get().areNotificationsBlocked();
        Timber.Forest.d("Notifications blocked: %b", notificationsBlocked);
        if (isBackgroundRestricted || notificationsBlocked) {
            // When both conditions hold, only the background-restriction message is logged,
            // because it is tested first.
            if (isBackgroundRestricted) {
                crashReporter.log("Background restricted cannot fire alarm");
            } else {
                crashReporter.log("Notification blocked cannot fire alarm");
            }
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    public ActionItem getViewModel(@NonNull Context context, int position, int total) {
        return new AdItem(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_no_notification_title),
                getId(),
                context.getString(R.string.common_fix),
                context.getString(R.string.label_no_notification_body),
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
