/*
 * Power-up type defined only by its descriptor. Every constructor argument goes straight to
 * PowerUpModel, and getSetting stays the base version returning no entries.
 */
package com.cyvalor.puzzlealarmclock.api.models.powerups;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PermanentRingtonePowerUpModel extends PowerUpModel {

    public PermanentRingtonePowerUpModel(@NotNull String id, @NotNull String name, @NotNull String description, boolean isPaid, int iconId, int backgroundId, @Nullable String[] permissions) {
        super(id, name, description, isPaid, iconId, backgroundId,  permissions);
    }
}
