/*
 * Decides when an ad banner tip may join the tip list and builds the item that shows it.
 * canShowTip returns a constant false while another tip is visible. Otherwise it ANDs the
 * inherited slot check with canShowAds, which needs the user to be neither premium nor flagged by
 * the alarm-derived check. getViewModel then passes the banner layout, colours and getDismissType
 * into an AdItem.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;

import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AlarmsFunction;
import unnamed.AlarmsFunctionAdapter;
import unnamed.AppSettings;
import unnamed.ConstantFlow;
import unnamed.Observable2;
import unnamed.TipState;
import unnamed.TipStateImpl;

public final class AdmobTipModel extends TipModel {
    public AdmobTipModel(final String id) {
        super(id);
    }

    /**
     * Only both inputs false give true: premium false and alarm check false gives true, while
     * premium true gives false whatever the alarms report.
     */
    private @NonNull Observable2<Boolean> canShowAds(final @NonNull TipState state) {
        final Observable2<Boolean> premium = isPremium$app2_release(state);
        // The cast means any TipState that is not a TipStateImpl throws ClassCastException here.
        final Observable2<Boolean> alarmCheck = ((TipStateImpl) state).observeAlarms()
                .map(new AlarmsFunctionAdapter(new AlarmsFunction(7), 12));
        return Observable2.combine(premium,
                alarmCheck,
                (a, b) -> !a && !b
        );
    }

    public int getDismissType() {
        return -1;
    }

    @Override
    public @NonNull Observable2<Boolean> canShowTip(final @NonNull AppSettings settings,
                                                    final @NonNull TipState state,
                                                    final boolean isTipVisible) {
        if (isTipVisible) {
            // Settings and state are not consulted at all on this path.
            return new ConstantFlow<>(false);
        }
        return Observable2.combine(
                greaterEqualsSlot$app2_release(settings, state),
                canShowAds(state),
                (a, b) -> a && b
        );
    }

    @Override
    public @NonNull ActionItem getViewModel(final @NonNull Context context,
                                            final int topMargin,
                                            final int bottomMargin) {
        // Unlike the other tips, nothing is read from the context; only layout and colour
        // resources are passed.
        return new AdItem(
                "",
                R.layout.viewholder_main_ad_banner,
                "",
                getId(),
                "",
                "",
                topMargin,
                bottomMargin,
                getDismissType(),
                R.color.steel_gray,
                R.drawable.tertiary_accent_background,
                R.color.white
        );
    }
}
