/*
 * Stand-in for Play Billing's ConsumeResponseListener (com.android.billingclient:billing), which no registry
 * reachable here serves. Told the result of consuming a purchase.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
