/*
 * Stand-in for Google Mobile Ads' InitializationStatus: what MobileAds.initialize reports when it
 * has finished (the stand-in has no adapters to report on).
 */
package com.google.android.gms.ads.initialization;

/**
 * Has no adapter status map, unlike the library's interface.
 */
public interface InitializationStatus {
}
