// Stand-in for GetJar's GetJarPage (com.getjar.sdk), which Maven Central doesn't serve: the rewards
// page that sells a product for GetJar gold. It shows nothing, so nothing is ever bought.
package com.getjar.sdk;

public class GetJarPage {
    private Product product;

    public GetJarPage(GetJarContext context) {
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void showPage() {
    }
}
