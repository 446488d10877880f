/*
 * Stand-in for Play Billing's ProductDetailsResponseListener (com.android.billingclient:billing), which no registry
 * reachable here serves. Told the product details a query found.
 */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult,
            QueryProductDetailsResult queryProductDetailsResult);
}
