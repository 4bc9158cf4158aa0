// Stand-in for the old AdMob SDK's AdView (com.google.ads), which no served package has: a banner
// that loads and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
