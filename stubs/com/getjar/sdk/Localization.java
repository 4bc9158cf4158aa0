// Stand-in for GetJar's Localization (com.getjar.sdk), which Maven Central doesn't serve: looks up
// recommended prices; with no GetJar service it answers at once, with none.
package com.getjar.sdk;

import com.getjar.sdk.listener.RecommendedPricesListener;

import java.util.List;

public class Localization {
    public Localization(GetJarContext context) {
    }

    public void getRecommendedPricesAsync(List<Pricing> prices, RecommendedPricesListener listener) {
        listener.recommendedPricesEvent(new RecommendedPrices());
    }
}
