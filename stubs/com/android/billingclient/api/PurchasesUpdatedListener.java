/*
 * Stand-in for Play Billing's PurchasesUpdatedListener (com.android.billingclient:billing), which no registry
 * reachable here serves. Told the result of a billing flow (see BillingClient.launchBillingFlow).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
