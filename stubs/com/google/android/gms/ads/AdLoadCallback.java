/*
 * Stand-in for Google Mobile Ads' AdLoadCallback: the result of loading a full-screen ad. The
 * stand-in ad service never fills, so only onAdFailedToLoad is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
