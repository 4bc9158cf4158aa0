// Stand-in for GetJar's Product (com.getjar.sdk), which Maven Central doesn't serve: a product
// sold on the rewards page, with its id, name, description and cost in GetJar gold.
package com.getjar.sdk;

public class Product {
    private final String productId;
    private final String productName;
    private final String productDescription;
    private final long amount;

    public Product(String productId, String productName, String productDescription, long amount) {
        this.productId = productId;
        this.productName = productName;
        this.productDescription = productDescription;
        this.amount = amount;
    }
}
