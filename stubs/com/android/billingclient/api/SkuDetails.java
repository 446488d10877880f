/*
 * Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing), which no registry
 * reachable here serves. An SKU as the stand-in store lists it (see StandInPlayStore).
 */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
