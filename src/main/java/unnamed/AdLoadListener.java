package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * The alarm edit screen hears its banner: a banner that fails to load (no ad to show) is taken
 * off the screen, its slot closed.
 */
public final class AdLoadListener extends AdListener {
    public final EditAlarmFragment fragment;

    public AdLoadListener(EditAlarmFragment fragment, AdView adView) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (fragment.isViewAlive()) {
            fragment.hideAdView();
        }
    }
}
