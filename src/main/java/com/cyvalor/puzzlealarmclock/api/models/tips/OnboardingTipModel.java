/*
 * Decides when the onboarding delete tip appears and builds its view item. canShowTip needs the
 * tip slot to match, the dismiss count to be exactly zero and the alarm-derived check to be false.
 * The three streams are combined by position into one Boolean. getViewModel shows the delete title
 * and body on the standard tip layout without a call-to-action string resource.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;

import java.util.Arrays;
import java.util.List;

import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AlarmsFunction;
import unnamed.AlarmsFunctionAdapter;
import unnamed.AppSettings;
import unnamed.CombinedObservable;
import unnamed.CombinerAdapter;
import unnamed.Observable2;
import unnamed.TipState;
import unnamed.TipStateImpl;

public final class OnboardingTipModel extends TipModel {
    public OnboardingTipModel(final String id) {
        super(id);
    }

    public int getDismissType() {
        return 0;
    }

    @Override
    public @NonNull Observable2<Boolean> canShowTip(final @NonNull AppSettings settings,
                                                    final @NonNull TipState state,
                                                    final boolean isTipVisible) {
        final Observable2<Boolean> slotMatches = matchesTipSlot$app2_release(settings, state);
        // Null maps to false, so a missing count hides the tip just as a count of 1 or more does.
        final Observable2<Boolean> neverDismissed =
                getDismissCount$app2_release(state).map(count -> count != null && count == 0);
        // Same TipStateImpl cast as the ad tip; any other TipState type throws here.
        final Observable2<Boolean> alarmCheck = ((TipStateImpl) state).observeAlarms()
                .map(new AlarmsFunctionAdapter(new AlarmsFunction(9), 17));
        // List order must match a, b, c in the combiner below; reordering changes which value is
        // negated.
        final List<Observable2<Boolean>> arr = Arrays.asList(slotMatches, neverDismissed, alarmCheck);
        // Only c is negated: slot true, count zero and alarm check false gives true, while an
        // alarm check of true hides the tip regardless.
        return Observable2.wrap(new CombinedObservable(arr, new CombinerAdapter(
                (a, b, c) -> (Boolean) a && (Boolean) b && !(Boolean) c, 16)));
    }

    @Override
    public @NonNull ActionItem getViewModel(final @NonNull Context context,
                                            final int topMargin,
                                            final int bottomMargin) {
        return new AdItem(
                "",
                R.layout.viewholder_main_tip,
                context.getString(R.string.label_onboarding_delete_title),
                getId(),
                "",
                context.getString(R.string.label_onboarding_delete_body),
                topMargin,
                bottomMargin,
                getDismissType(),
                R.color.steel_gray,
                R.drawable.tertiary_accent_background,
                R.color.white
        );
    }
}
