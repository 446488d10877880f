/*
 * Stand-in for the advertising id client of Google Play services
 * (com.google.android.gms:play-services-ads-identifier), which no registry reachable here serves.
 * Plain stand-in: there are no Play services on this device, so asking for the id fails as it
 * does on such a device, with GooglePlayServicesNotAvailableException.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
    /** ConnectionResult.SERVICE_MISSING: Play services are not installed. */
    private static final int SERVICE_MISSING = 1;

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Always throws, which the library does only on a device without Play services; elsewhere
        // it returns the id.
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
