/*
 * Stand-in for Play Billing's BillingClient (com.android.billingclient:billing), which no registry
 * reachable here serves. Plain stand-in on StandInPlayStore: it connects, lists the products asked
 * for, finds the purchases held on this device (none at first) and answers every billing flow
 * unpaid (USER_CANCELED); only a test's own call (StandInPlayStore.payNextBillingFlow) makes a
 * flow paid. Answers come on the main thread, as the real client's do; calls made while not
 * connected answer SERVICE_DISCONNECTED.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Sets ready at once and never calls onBillingServiceDisconnected, unlike Play Billing, which
     * connects to the Play Store service in the background and is ready only once setup succeeds.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(), listener);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<Purchase> purchases = StandInPlayStore.purchases(context, params.getProductType());
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> skuDetails = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            skuDetails.add(new SkuDetails(sku, params.getSkuType(), StandInPlayStore.listedPrice()));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), skuDetails));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onProductDetailsResponse(disconnected(),
                    new QueryProductDetailsResult(new ArrayList<>())));
            return;
        }
        List<ProductDetails> productDetails = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            productDetails.add(new ProductDetails(product.getProductId(), product.getProductType(),
                    StandInPlayStore.listedPrice()));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult(productDetails)));
    }

    /**
     * The activity is ignored and no purchase screen opens, so the result goes straight to the
     * listener; Play Billing shows its purchase UI on the given activity.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String productId = params.getProductId();
        if (productId == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy.");
        }
        if (StandInPlayStore.owns(context, productId)) {
            BillingResult owned = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(owned, null));
            return owned;
        }
        Purchase purchase = StandInPlayStore.pay(context, productId, params.getProductType());
        if (purchase != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED,
                            "The purchase was not paid: the billing service is a stand-in."), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        BillingResult answer = !ready ? disconnected()
                : StandInPlayStore.acknowledge(context, params.getPurchaseToken())
                        ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult answer = !ready ? disconnected()
                : StandInPlayStore.consume(context, params.getPurchaseToken())
                        ? result(BillingResponseCode.OK, "")
                        : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.");
        mainHandler.post(() -> listener.onConsumeResponse(answer, params.getPurchaseToken()));
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is disconnected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Has no effect in this stub, and build() does not check for it; in Play Billing it turns
         * on pending purchases, and build() there throws IllegalArgumentException when it was not
         * called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }
}
