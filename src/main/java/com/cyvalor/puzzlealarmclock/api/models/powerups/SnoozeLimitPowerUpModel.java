package com.cyvalor.puzzlealarmclock.api.models.powerups;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

import unnamed.ConstructorMarker;
import unnamed.HourMinutePair;
import unnamed.MapUtils;

public final class SnoozeLimitPowerUpModel extends PowerUpModel {

    @NotNull public static final Companion Companion = new Companion(null);

    public SnoozeLimitPowerUpModel(@NotNull String id, @NotNull String name, @NotNull String description, boolean isPaid, int iconId, int backgroundId, @Nullable String[] permissions) {
        super(id, name, description, isPaid, iconId, backgroundId, permissions);
    }

    public static final class Companion {

        public Companion(ConstructorMarker marker) { this(); }

        private Companion() {}
    }

    // Calls ------------------------------------------------------------------------------------ //

    @NotNull public final HourMinutePair[] getOptions(@NotNull Context context) {
        // Three fixed options whose index equals the snooze limit: 0, 1 and 2.
        final HourMinutePair[] options = new HourMinutePair[3];

        // Build options
        for (int i = 0; i < 3; i++) {
            HourMinutePair option;

            // Zero uses its own "no snooze" text; other counts use the plural resource.
            if (i == 0) option = new HourMinutePair(i, context.getString(R.string.snooze_limit_no_snooze));
            else option = new HourMinutePair(i, context.getResources().getQuantityString(R.plurals.snooze_limit_other_settings, i, i));
            options[i] = option;
        } return options;
    }

    public final int getSnoozeLimit(@Nullable AlarmPowerUpModel powerUpModel) {
        if (powerUpModel == null) return 0;
        String settingString = (String) powerUpModel.getSettings().get("TYPE_SNOOZE_LIMIT");
        // Missing or empty setting means 0, no snooze; a non-numeric value throws
        // NumberFormatException.
        return settingString != null && !settingString.isEmpty()? Integer.parseInt(settingString) : 0;
    }

    @NotNull @Override public Map<@NotNull String, @NotNull String> getSetting(@NotNull AlarmPowerUpModel powerUpModel, @NotNull Context context) {
        // Get snooze limit
        int     snoozeLimit = getSnoozeLimit(powerUpModel);
        // Same wording as the matching entry from getOptions, so the summary and option list
        // agree.
        String snoozeText   = snoozeLimit == 0?
                context.getString(R.string.snooze_limit_no_snooze) :
                context.getResources().getQuantityString(R.plurals.snooze_limit_other_settings, snoozeLimit, snoozeLimit);

        // Maps the setting key to the display text.
        return MapUtils.buildMap(1, new Object[]{"TYPE_SNOOZE_LIMIT", snoozeText}, null);
    }

    /**
     * Stored as a decimal string under the key getSnoozeLimit reads; e.g. 2 becomes "2".
     */
    @NotNull public final AlarmPowerUpModel setSnoozeLimit(@NotNull AlarmPowerUpModel powerUpModel, int limit) {
        return powerUpModel.toBuilder().putSettingEntry("TYPE_SNOOZE_LIMIT", String.valueOf(limit)).build();
    }
}
