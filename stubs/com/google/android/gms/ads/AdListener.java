// Stands in for com.google.android.gms.ads.AdListener from Google Mobile Ads (see AdView): what an
// ad tells its owner. A failed load is told both ways, as the SDK's newer (LoadAdError) and older
// (error code) versions tell it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad(error.getCode());
    }

    /** The older versions' form of a failed load. */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    /** The older versions' "the user left the app from the ad". */
    @Deprecated
    public void onAdLeftApplication() {
    }
}
