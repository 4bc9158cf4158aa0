// Stand-in for GetJar's LicensableProduct (com.getjar.sdk), which Maven Central doesn't serve: a
// product that, once bought, grants a licence in the given scope.
package com.getjar.sdk;

public class LicensableProduct extends Product {
    private final License.LicenseScope licenseScope;

    public LicensableProduct(String productId, String productName, String productDescription, long amount,
                             License.LicenseScope licenseScope) {
        super(productId, productName, productDescription, amount);
        this.licenseScope = licenseScope;
    }
}
