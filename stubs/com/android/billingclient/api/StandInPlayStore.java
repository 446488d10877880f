/*
 * The store behind the Play Billing stand-in (not a Play Billing class; Play Billing itself,
 * com.android.billingclient:billing, is not served by any registry reachable here). Plain
 * stand-in: it lists every product the app asks for, with no price (0 in the device's currency),
 * and keeps the purchases made on this device, none at first. A billing flow is never paid: it
 * ends USER_CANCELED. Only a test's own call, payNextBillingFlow, makes the next flow paid.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StandInPlayStore {
    private static final String STORE = "play_billing_stand_in";
    private static final String KEY_PURCHASES = "purchases";
    private static final String KEY_PAY_NEXT_FLOW = "pay_next_flow";

    private StandInPlayStore() {
    }

    /** For tests only: the next billing flow ends paid, as if the user had paid for it. */
    public static void payNextBillingFlow(Context context) {
        store(context).edit().putBoolean(KEY_PAY_NEXT_FLOW, true).apply();
    }

    static String listedPrice() {
        return NumberFormat.getCurrencyInstance().format(0);
    }

    static List<Purchase> purchases(Context context, String productType) {
        List<Purchase> purchases = new ArrayList<>();
        JSONArray stored = stored(context);
        for (int i = 0; i < stored.length(); i++) {
            JSONObject json = stored.optJSONObject(i);
            if (productType == null || productType.equals(json.optString("productType"))) {
                purchases.add(new Purchase(json));
            }
        }
        return purchases;
    }

    static boolean owns(Context context, String productId) {
        for (Purchase purchase : purchases(context, null)) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /** The purchase a billing flow ends with: none unless a test asked for the flow to be paid. */
    static Purchase pay(Context context, String productId, String productType) {
        SharedPreferences store = store(context);
        if (!store.getBoolean(KEY_PAY_NEXT_FLOW, false)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.STAND-IN-" + UUID.randomUUID())
                    .put("packageName", context.getPackageName())
                    .put("productIds", new JSONArray().put(productId))
                    .put("productType", productType)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false);
            JSONArray stored = stored(context).put(json);
            store.edit().putBoolean(KEY_PAY_NEXT_FLOW, false)
                    .putString(KEY_PURCHASES, stored.toString()).apply();
            return new Purchase(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean acknowledge(Context context, String purchaseToken) {
        JSONArray stored = stored(context);
        for (int i = 0; i < stored.length(); i++) {
            JSONObject json = stored.optJSONObject(i);
            if (json.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                store(context).edit().putString(KEY_PURCHASES, stored.toString()).apply();
                return true;
            }
        }
        return false;
    }

    static boolean consume(Context context, String purchaseToken) {
        JSONArray stored = stored(context);
        for (int i = 0; i < stored.length(); i++) {
            if (stored.optJSONObject(i).optString("purchaseToken").equals(purchaseToken)) {
                stored.remove(i);
                store(context).edit().putString(KEY_PURCHASES, stored.toString()).apply();
                return true;
            }
        }
        return false;
    }

    private static JSONArray stored(Context context) {
        try {
            return new JSONArray(store(context).getString(KEY_PURCHASES, "[]"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
