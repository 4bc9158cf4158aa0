/*
 * Offers the battery saver tip when its tip slot matches, it has never been dismissed, and the
 * device and language pass a filter. The three checks sit in a list in the same order as the
 * combiner's parameters a, b and c. The combined observable is wrapped back into an Observable2.
 * getViewModel fills the standard tip layout with the battery saver title, call-to-action and body
 * strings.
 */
package com.cyvalor.puzzlealarmclock.api.models.tips;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.cyvalor.puzzlealarmclock.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.ActionItem;
import unnamed.AdItem;
import unnamed.AppSettings;
import unnamed.CombinedObservable;
import unnamed.CombinerAdapter;
import unnamed.Observable2;
import unnamed.StringUtils;
import unnamed.TipState;

public final class BatterySaverTipModel extends TipModel {
    public BatterySaverTipModel(final String id) {
        super(id);
    }

    public int getDismissType() {
        return 2;
    }

    @Override
    public @NonNull Observable2<Boolean> canShowTip(final @NonNull AppSettings settings,
                                                    final @NonNull TipState state,
                                                    final boolean isTipVisible) {
        // Lower-cased with Locale.ROOT so the substring tests below ignore case without depending
        // on the user's locale rules.
        final String device = Build.DEVICE.toLowerCase(Locale.ROOT);
        // The dismiss count maps null to false, 0 to true and 1 or more to false, so a missing
        // count hides the tip.
        final List<Observable2<Boolean>> arr = Arrays.asList(
                matchesTipSlot$app2_release(settings, state),
                getDismissCount$app2_release(state).map(count -> count != null && count == 0),
                Observable2.defer(() -> {
                    // A device string such as "nexus 5x" or one containing "pixel" yields false,
                    // as does any default language whose ISO 639-2 code is not "eng", for example
                    // "deu".
                    if (StringUtils.contains(device, "nexus")) {
                        return false;
                    } else if (StringUtils.contains(device, "pixel")) {
                        return false;
                    } else if (!Locale.getDefault().getISO3Language().equals("eng")) {
                        return false;
                    }
                    // Reached only when the device string contains neither "nexus" nor "pixel" and
                    // the default language code is "eng".
                    return true;
                })
        );
        // the tip is shown only when every condition holds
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
                context.getString(R.string.label_battery_saver_title),
                getId(),
                context.getString(R.string.label_battery_saver_cta),
                context.getString(R.string.label_battery_saver_body),
                topMargin,
                bottomMargin,
                getDismissType(),
                R.color.coquelicot,
                R.drawable.primary_accent_background,
                R.color.ebony_clay
        );
    }
}
