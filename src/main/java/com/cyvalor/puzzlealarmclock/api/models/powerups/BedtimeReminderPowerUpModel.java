/*
 * Handles the bedtime reminder power-up, whose setting is an offset in minutes stored as decimal
 * text under "BEDTIME_REMINDER_OFFSET". The getter falls back to 510 minutes when there is no
 * model or no text. getSetting splits the offset into hours and minutes for a pluralized
 * description. The setter writes the integer back as text through the builder, in the form the
 * getter parses.
 */
package com.cyvalor.puzzlealarmclock.api.models.powerups;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BedtimeReminderPowerUpModel extends PowerUpModel {

    @NotNull public static final Companion Companion = new Companion(null);

    public BedtimeReminderPowerUpModel(@NotNull String id, @NotNull String name, @NotNull String description, boolean isPaid, int iconId, int backgroundId, @Nullable String[] permissions) {
        super(id, name, description, isPaid, iconId, backgroundId, permissions);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) { this(); }

        private Companion() {}
    }

    // Calls ------------------------------------------------------------------------------------ //

    public final int getBedtimeReminderOffset(@Nullable AlarmPowerUpModel powerUpModel) {
        // Default offset in minutes
        if (powerUpModel == null) return 510;
        String settingString = (String) powerUpModel.getSettings().get("BEDTIME_REMINDER_OFFSET");
        // The stored text must be a plain decimal integer for Integer.parseInt. Empty text falls
        // back to the same 510 as a null model.
        return settingString != null && !settingString.isEmpty()? Integer.parseInt(settingString) : 510;
    }

    @NotNull @Override public Map<@NotNull String, @NotNull String> getSetting(@NotNull AlarmPowerUpModel powerUpModel, @NotNull Context context) {
        // Get the offset and its whole hours
        int offset      = getBedtimeReminderOffset(powerUpModel);
        // Integer division keeps whole hours, for example 510 / 60 = 8.
        int offsetHours = offset / 60;

        // Get the displayable string
        String text   = context.getResources().getQuantityString(R.plurals.time_duration_hours, offsetHours, offsetHours);
        // The remainder in minutes: 510 - 8 * 60 = 30.
        int offsetMin = offset - offsetHours * 60;
        // Minutes are appended only when nonzero, so 480 gives only the hours phrase and 510 gives
        // hours plus "30" minutes.
        if (offsetMin != 0) text = text + " " + context.getResources().getQuantityString(R.plurals.time_duration_minutes, offsetMin, offsetMin);

        // Get the description and return it
        String description = context.getString(R.string.bedtime_reminder_setting, text);
        return Collections.singletonMap("BEDTIME_REMINDER_OFFSET", description);
    }

    /**
     * Stores the minutes as decimal text, the form getBedtimeReminderOffset parses back.
     */
    @NotNull public final AlarmPowerUpModel setBedtimerReminderOffset(@NotNull AlarmPowerUpModel powerUpModel, int offsetMinutes) {
        return powerUpModel.toBuilder().putSettingEntry("BEDTIME_REMINDER_OFFSET", String.valueOf(offsetMinutes)).build();
    }
}
