/*
 * Handles the snooze limit power-up, whose limit is stored as decimal text under
 * "TYPE_SNOOZE_LIMIT" and defaults to 0. getOptions lists the selectable limits 0, 1 and 2 with
 * their display text. getSetting describes the current limit with the same wording, so the summary
 * matches the chosen option. setSnoozeLimit writes an integer back as text through the builder, in
 * the form getSnoozeLimit parses.
 */
package com.cyvalor.puzzlealarmclock.api.models.powerups;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SnoozeLimitPowerUpModel extends PowerUpModel {

    @NotNull public static final Companion Companion = new Companion(null);

    public SnoozeLimitPowerUpModel(@NotNull String id, @NotNull String name, @NotNull String description, boolean isPaid, int iconId, int backgroundId, @Nullable String[] permissions) {
        super(id, name, description, isPaid, iconId, backgroundId, permissions);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) { this(); }

        private Companion() {}
    }

    // Calls ------------------------------------------------------------------------------------ //

    @NotNull public final Pair<Integer, String>[] getOptions(@NotNull Context context) {
        // The fixed size of 3 is what limits the choices to 0, 1 and 2.
        final Pair<Integer, String>[] options = new Pair[3];

        // Build options
        for (int i = 0; i < 3; i++) {
            Pair<Integer, String> option;

            // Each pair's first value is both its array index and the limit it stands for. Index 0
            // gets the no-snooze text, and index 2 gives Pair(2, plural text filled with 2).
            if (i == 0) option = new Pair<>(i, context.getString(R.string.snooze_limit_no_snooze));
            else option = new Pair<>(i, context.getResources().getQuantityString(R.plurals.snooze_limit_other_settings, i, i));
            options[i] = option;
        } return options;
    }

    public final int getSnoozeLimit(@Nullable AlarmPowerUpModel powerUpModel) {
        if (powerUpModel == null) return 0;
        String settingString = (String) powerUpModel.getSettings().get("TYPE_SNOOZE_LIMIT");
        // A null model, a missing key or empty text all give 0, which is shown as no snooze.
        return settingString != null && !settingString.isEmpty()? Integer.parseInt(settingString) : 0;
    }

    @NotNull @Override public Map<@NotNull String, @NotNull String> getSetting(@NotNull AlarmPowerUpModel powerUpModel, @NotNull Context context) {
        // Get snooze limit
        int     snoozeLimit = getSnoozeLimit(powerUpModel);
        // Uses the same strings as getOptions, so a stored 1 shows the same text as option index
        // 1.
        String snoozeText   = snoozeLimit == 0?
                context.getString(R.string.snooze_limit_no_snooze) :
                context.getResources().getQuantityString(R.plurals.snooze_limit_other_settings, snoozeLimit, snoozeLimit);

        return Collections.singletonMap("TYPE_SNOOZE_LIMIT", snoozeText);
    }

    @NotNull public final AlarmPowerUpModel setSnoozeLimit(@NotNull AlarmPowerUpModel powerUpModel, int limit) {
        // Stores the limit as decimal text, the form getSnoozeLimit parses. Values outside 0 to 2
        // are stored as given.
        return powerUpModel.toBuilder().putSettingEntry("TYPE_SNOOZE_LIMIT", String.valueOf(limit)).build();
    }
}
