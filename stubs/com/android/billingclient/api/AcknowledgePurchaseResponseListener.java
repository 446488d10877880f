/*
 * Stand-in for Play Billing's AcknowledgePurchaseResponseListener (com.android.billingclient:billing), which no registry
 * reachable here serves. Told the result of acknowledging a purchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
