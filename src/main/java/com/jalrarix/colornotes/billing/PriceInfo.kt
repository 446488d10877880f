/*
 * Declares price and product callbacks whose parameters may be null, so implementers must check
 * before use.
 */
package com.jalrarix.colornotes.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

interface PriceInfo {

    // Nullable and mutable, as SubscriptionActivityMulti overrides them.
    fun ThePurchaseInfo(sku: String?, price: String?)
    fun theSKUList(skulist : MutableList<SkuDetails>?)
    fun theProductsList(skulist : MutableList<ProductDetails>?)
}
