/*
 * Hosts a banner AdView inside the FrameLayout root of a progress layout for a RecyclerView list.
 * The constructor creates and sizes the ad view once. Each bind shows the progress bar,
 * initializes the ad helper, loads a new ad request and attaches a listener that receives the
 * event bus, the item and this holder. Attaching to a window resumes the ad view, and detaching or
 * recycling pauses it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.databinding.ProgressBinding;

public final class AdBannerViewHolder extends BaseViewHolder {
    public final ProgressBar progressBar;
    public final AdMobInitializer adHelper;
    public final AdView adView;

    public AdBannerViewHolder(ProgressBinding binding, Context context, AdMobInitializer adHelper) {
        super(binding, context);
        // Each getClass() call here only forces a NullPointerException when its argument is null.
        context.getClass();
        adHelper.getClass();
        this.adHelper = adHelper;
        var progressBar = binding.progress;
        progressBar.getClass();
        this.progressBar = progressBar;
        this.adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(context.getString(R.string.admob_banner_ad));
        // The binding's root must be a FrameLayout, or the cast below throws.
        View root = this.root;
        root.getClass();
        ((FrameLayout)root).addView(this.adView);
    }

    @Override
    public final void bind(ActionItem dm, WorkListHelper eventBus) {
        // Items bound to this holder must be AdItem instances.
        var item = (AdItem) dm;
        progressBar.setVisibility(View.VISIBLE);
        adHelper.initialize();
        var adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdBannerListener(eventBus, item, this));
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView recyclerView) {
        recyclerView.getClass();
        adView.resume();
    }

    @Override
    public final void onViewDetachedFromWindow() {
        adView.pause();
    }

    @Override
    public final void onViewRecycled() {
        // Recycling the holder pauses the ad view, which is reused on the next bind.
        adView.pause();
    }
}
