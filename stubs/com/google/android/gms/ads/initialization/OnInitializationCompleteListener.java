/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener: told when MobileAds.initialize
 * has finished (see the MobileAds stand-in).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
