/*
 * Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports. The stand-in
 * ad service never fills, so every load ends with "No fill.".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
