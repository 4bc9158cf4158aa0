/*
 * Decides when the rating prompt tip appears and builds its view item. It is shown only when the
 * tip slot matches, at least four alarms have started and the tip has never been dismissed. The
 * three streams are combined by position. getViewModel fills the standard tip layout with the
 * review title and body, with the common rate label as call to action.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;

import java.util.Arrays;
import java.util.List;

import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AppSettings;
import unnamed.CombinedObservable;
import unnamed.CombinerAdapter;
import unnamed.Observable2;
import unnamed.TipState;

public final class RateTipModel extends TipModel {
    public RateTipModel(final String id) {
        super(id);
    }

    public int getDismissType() {
        return 1;
    }

    @Override
    public @NonNull Observable2<Boolean> canShowTip(final @NonNull AppSettings settings,
                                                    final @NonNull TipState state,
                                                    final boolean isTipVisible) {
        // A started alarm count of 3 maps to false and 4 or more to true; the dismiss count maps
        // null to false and only 0 to true.
        final List<Observable2<Boolean>> arr = Arrays.asList(
                matchesTipSlot$app2_release(settings, state),
                getStartedAlarmCount$app2_release(state).map(count -> count >= 4),
                getDismissCount$app2_release(state).map(count -> count != null && count == 0)
        );
        // The combiner casts each argument to Boolean, so the list must hold exactly these three
        // Boolean streams in this order.
        return Observable2.wrap(new CombinedObservable(arr, new CombinerAdapter(
                (a, b, c) -> (Boolean) a && (Boolean) b && (Boolean) c, 16)));
    }

    @Override
    public @NonNull ActionItem getViewModel(final @NonNull Context context,
                                            final int topMargin,
                                            final int bottomMargin) {
        return new AdItem(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_onboarding_review_title),
                getId(),
                context.getString(R.string.common_rate),
                context.getString(R.string.label_onboarding_review_body),
                topMargin,
                bottomMargin,
                getDismissType(),
                R.color.steel_gray,
                R.drawable.tertiary_accent_background,
                R.color.white
        );
    }
}
