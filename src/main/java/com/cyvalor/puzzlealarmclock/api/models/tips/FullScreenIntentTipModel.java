/*
 * Decides whether to warn that the full screen intent permission is missing, and builds the
 * warning card from the shared tip layout. canShowTip consults the preferences holder only on API
 * 34 and above, and returns true when it reports that full screen intents cannot be used.
 * getViewModel fills the card with the warning strings and position.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.PreferencesHolder;
import unnamed.TipRepository;
import unnamed.TipViewModel;
import unnamed.ViewModelBase;
import unnamed.t30;

/**
 * Displays a warning about full screen intent permission
 */
public final class FullScreenIntentTipModel extends TipModel {

    public FullScreenIntentTipModel(@NonNull String id) {
        super(id);
    }

    @Override
    @Nullable
    public Object canShowTip(@NonNull PreferencesHolder preferencesHolder, @NonNull TipRepository tipRepository, boolean b, @NonNull t30 continuation) {
        boolean needsFullScreenIntentPermission;
        // Below API 34 the check is skipped and the answer is always false, so the warning appears
        // only on 34 or later when canUseFullScreenIntent returns false.
        if (Build.VERSION.SDK_INT >= 34) {
            needsFullScreenIntentPermission = !preferencesHolder.canUseFullScreenIntent();
        } else {
            needsFullScreenIntentPermission = false;
        }
        return needsFullScreenIntentPermission;
    }

    @NonNull
    @Override
    public ViewModelBase getViewModel(@NonNull Context context, int position, int total) {
        return new TipViewModel(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_full_screen_intent_title),
                getId(),
                context.getString(R.string.common_fix),
                context.getString(R.string.label_full_screen_intent_body),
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
