/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: events of a full-screen ad, each
 * doing nothing unless overridden. The stand-in never shows an ad, so none is called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
