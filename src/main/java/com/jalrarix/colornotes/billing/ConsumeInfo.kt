/*
 * Declares the callbacks the creating context must implement; ConsumablePurchaseHelper calls only
 * getSuccess and theProductsList.
 */
package com.jalrarix.colornotes.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

interface ConsumeInfo {

    /**
     * Called with true after a consume returns OK.
     */
    fun getSuccess(isSuccess: Boolean)
    fun ThePurchaseInfo(sku: String, price: String)
    fun theSKUList(skulist : List<SkuDetails>)
    fun theProductsList(skulist : List<ProductDetails>)

}
