// Stand-in for GetJar's RecommendedPrices (com.getjar.sdk), which Maven Central doesn't serve: the
// recommended prices found for the asked pricings; the stand-in finds none.
package com.getjar.sdk;

public class RecommendedPrices {
}
