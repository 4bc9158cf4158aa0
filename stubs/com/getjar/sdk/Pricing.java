// Stand-in for GetJar's Pricing (com.getjar.sdk), which Maven Central doesn't serve: a base price
// in GetJar gold whose local recommended price Localization looks up.
package com.getjar.sdk;

public class Pricing {
    private final int basePrice;

    public Pricing(int basePrice) {
        this.basePrice = basePrice;
    }
}
