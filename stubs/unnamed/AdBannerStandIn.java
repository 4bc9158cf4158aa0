/*
 * Stands in for unnamed/AdBannerViewHolder, the main list's ad row, which needs the AdMob SDK
 * (com.google.android.gms.ads, not on the class path): the row shows nothing, and no ad loads.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cyvalor.puzzlealarmclock.databinding.ProgressBinding;

public final class AdBannerStandIn extends BaseViewHolder {

    public AdBannerStandIn(ProgressBinding binding, Context context) {
        super(binding, context);
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void bind(ActionItem item, WorkListHelper listener) {
    }
}
