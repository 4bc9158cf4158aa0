/*
 * Base descriptor for a power-up type: id, display name, description, paid flag, icon and
 * background resource ids, and an optional permission array. All are fixed at construction and
 * exposed through getters. getSetting maps setting keys to display text for one alarm's power-up.
 * Here it returns an empty map, and subclasses with settings override it to read their keyed
 * values from the AlarmPowerUpModel.
 */
package com.cyvalor.puzzlealarmclock.api.models.powerups;

import android.content.Context;

import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public abstract class PowerUpModel {

    @NotNull private final String id, name, description;
    private final int iconId, backgroundId;
    /**
     * Null means the power-up needs no permissions. getPermissionList turns both null and a real
     * array into a list.
     */
    @Nullable private final String[] permissions;
    private final boolean isPaid;

    public PowerUpModel(@NotNull String id, @NotNull String name, @NotNull String description, boolean isPaid, int iconId, int backgroundId, @Nullable String[] permissions) {
        this.id              = id;
        this.name            = name;
        this.description     = description;
        this.isPaid          = isPaid;
        this.iconId          = iconId;
        this.backgroundId    = backgroundId;
        this.permissions     = permissions;
    }

    public final int getBackgroundId() { return backgroundId; }
    @NotNull     public final String getDescription() { return description; }
    public final int getIconId() { return iconId; }
    @NotNull     public final String getId() { return id; }
    @NotNull     public final String getName() { return name; }
    /**
     * A null array yields an empty list; otherwise the list is built from the array.
     */
    @NotNull     public final List<@NotNull String> getPermissionList() { return permissions == null? EmptyList.INSTANCE : ArraysKt.asList(permissions); }
    /**
     * The default returns an empty map, so power-ups without settings need no override. Overrides
     * return one entry per setting key.
     */
    @NotNull     public Map<@NotNull String, @NotNull String> getSetting(@NotNull AlarmPowerUpModel powerUpModel, @NotNull Context context) { return MapsKt.emptyMap(); }
    public final boolean isPaid() { return isPaid; }
}
