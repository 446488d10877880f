/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), which no
 * registry reachable here serves. Plain stand-in: initialising reaches no ad service; the listener
 * is told on the main thread that initialisation finished, with no adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        // Reports completion at once with no adapter statuses; the library first starts the SDK
        // and its adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                new InitializationStatus() {
                }));
    }
}
