/*
 * Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports. The stand-in
 * ad service never fills, so every load ends with code ERROR_CODE_NO_FILL, "No fill.".
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
