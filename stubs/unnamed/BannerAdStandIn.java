/*
 * Stands in for the current AdMob SDK's adaptive banner (com.google.android.gms.ads.AdView with
 * AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize, AdRequest and AdListener of
 * play-services-ads 2x, whose play-services-ads-api Maven Central doesn't serve): the alarm edit
 * screen's banner, which loads and shows nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class BannerAdStandIn extends View {

    public BannerAdStandIn(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** The banner's width in dp, which the adaptive size takes. */
    public void setAdSize(int widthDp) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
