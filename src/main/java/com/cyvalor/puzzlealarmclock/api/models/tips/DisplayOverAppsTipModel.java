/*
 * Decides whether the tip about drawing over other apps should appear, and builds the card that
 * shows it. canShowTip answers true only while Settings.canDrawOverlays reports the permission as
 * not granted, so the tip disappears once the user grants it. getViewModel then fills the shared
 * tip layout with this tip's texts.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.PreferencesHolder;
import unnamed.TipRepository;
import unnamed.TipViewModel;
import unnamed.ViewModelBase;
import unnamed.t30;

/**
 * Displays a tip about display over other apps permission
 */
public final class DisplayOverAppsTipModel extends TipModel {

    public DisplayOverAppsTipModel(@NonNull String id) {
        super(id);
    }

    @Nullable
    @Override
    public Object canShowTip(@NonNull PreferencesHolder preferencesHolder, @NonNull TipRepository tipRepository, boolean b, @NonNull t30 continuation) {
        // The result comes back as a boxed Boolean through the Object return type; the tip
        // repository and the boolean argument play no part in it.
        return !Settings.canDrawOverlays(preferencesHolder.context);
    }

    @NonNull
    @Override
    public ViewModelBase getViewModel(@NonNull Context context, int position, int total) {
        return new TipViewModel(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_display_over_apps_title),
                getId(),
                context.getString(R.string.common_fix),
                context.getString(R.string.label_display_over_apps_body),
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
