/*
 * Stand-in for Google Mobile Ads' InitializationStatus: the adapters' states after initialising
 * (the MobileAds stand-in has none).
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
