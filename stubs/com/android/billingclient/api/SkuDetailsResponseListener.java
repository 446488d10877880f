/*
 * Stand-in for Play Billing's SkuDetailsResponseListener (com.android.billingclient:billing), which no registry
 * reachable here serves. Told the SKU details a query found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
