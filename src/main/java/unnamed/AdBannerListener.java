package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The main list's ad row hears its banner: the progress bar goes once the ad is loaded or has
 * failed, and the banner shows only once loaded.
 */
public final class AdBannerListener extends AdListener {
    public final WorkListHelper listener;
    public final AdItem item;
    public final AdBannerViewHolder holder;

    public AdBannerListener(WorkListHelper listener, AdItem item, AdBannerViewHolder holder) {
        this.listener = listener;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        holder.progressBar.setVisibility(View.GONE);
        holder.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        holder.progressBar.setVisibility(View.GONE);
        holder.adView.setVisibility(View.GONE);
    }
}
