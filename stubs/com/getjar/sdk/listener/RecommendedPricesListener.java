// Stand-in for GetJar's RecommendedPricesListener (com.getjar.sdk.listener), which Maven Central
// doesn't serve: told the recommended prices.
package com.getjar.sdk.listener;

import com.getjar.sdk.RecommendedPrices;

public interface RecommendedPricesListener {
    void recommendedPricesEvent(RecommendedPrices recommendedPrices);
}
