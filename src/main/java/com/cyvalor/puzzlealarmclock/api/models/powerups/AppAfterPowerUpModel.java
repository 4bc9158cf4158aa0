/*
 * Handles the power-up that stores a package name under the "APP_AFTER_PACKAGE" setting. getApp
 * reads the name and falls back to an empty string. getSetting resolves that package through the
 * PackageManager into the app's visible label for display. setApp writes a new package name
 * through the alarm power-up's builder and returns the built model.
 */
package com.cyvalor.puzzlealarmclock.api.models.powerups;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;

import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.api.models.AlarmPowerUpModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppAfterPowerUpModel extends PowerUpModel {

    @NotNull public static final Companion Companion = new Companion(null);

    public AppAfterPowerUpModel(@NotNull String id, @NotNull String name, @NotNull String description, boolean isPaid, int iconId, int backgroundId, @Nullable String[] permissions) {
        super(id, name, description, isPaid, iconId, backgroundId, permissions);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) { this(); }

        private Companion() {}
    }

    // Calls ------------------------------------------------------------------------------------ //

    @NotNull public final String getApp(@Nullable AlarmPowerUpModel powerUpModel) {
        // A null model and a missing key both yield "", so callers never receive null.
        if (powerUpModel == null) return "";
        String packageName = (String) powerUpModel.getSettings().get("APP_AFTER_PACKAGE");
        return packageName == null? "" : packageName;
    }

    @NotNull @Override public Map<@NotNull String, @NotNull String> getSetting(@NotNull AlarmPowerUpModel powerUpModel, @NotNull Context context) {
        // Get package name of saved app
        String packageName = getApp(powerUpModel);

        // Get name of saved app
        String name;

        // The label lookup runs first. If the package is not installed, the catch below gives the
        // no-app text, so a stale package name shows as "no app" instead of failing.
        try {
            PackageItemInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (packageName != null && !packageName.isEmpty()) name = applicationInfo.loadLabel(context.getPackageManager()).toString();
            else name = context.getString(R.string.app_after_no_app_after);
        } catch (PackageManager.NameNotFoundException e) { name = context.getString(R.string.app_after_no_app_after); }

        // The key is the setting key, but the value is the readable label, not the package name.
        return Collections.singletonMap("APP_AFTER_PACKAGE", name);
    }

    /**
     * The result is whatever the builder builds with the entry put in. Callers must use the
     * returned model to see the new package.
     */
    @NotNull public final AlarmPowerUpModel setApp(@NotNull AlarmPowerUpModel powerUpModel, @NotNull String packageName) {
        return powerUpModel.toBuilder().putSettingEntry("APP_AFTER_PACKAGE", packageName).build();
    }
}
