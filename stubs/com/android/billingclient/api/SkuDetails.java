/* Stand-in for Play Billing's SkuDetails (see BillingClient): the product on sale. */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
