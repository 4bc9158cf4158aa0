/*
 * Decides when the sale promotion tip appears and builds its view item. canShowTip needs only the
 * settings-based date slot to match and the user not to be premium, without consulting the dismiss
 * count. getViewModel shows the promotion title and body, with the common buy label as call to
 * action.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AppSettings;
import unnamed.Observable2;
import unnamed.TipState;

public final class SaleTipModel extends TipModel {
    public SaleTipModel(final String id) {
        super(id);
    }

    /**
     * Same dismiss type value as RateTipModel.
     */
    public int getDismissType() {
        return 1;
    }

    @Override
    public @NonNull Observable2<Boolean> canShowTip(final @NonNull AppSettings settings,
                                                    final @NonNull TipState state,
                                                    final boolean isTipVisible) {
        // Date slot true and premium false gives true; premium true hides the tip even inside the
        // date slot.
        return Observable2.combine(
                matchesDateSlot$app2_release(settings),
                isPremium$app2_release(state),
                (a, b) -> a && !b
        );
    }

    @Override
    public @NonNull ActionItem getViewModel(final @NonNull Context context,
                                            final int topMargin,
                                            final int bottomMargin) {
        return new AdItem(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_onboarding_promotion_title),
                getId(),
                context.getString(R.string.common_buy),
                context.getString(R.string.label_onboarding_promotion_body),
                topMargin,
                bottomMargin,
                getDismissType(),
                R.color.steel_gray,
                R.drawable.tertiary_accent_background,
                R.color.white
        );
    }
}
