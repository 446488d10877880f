/*
 * Stand-in for Google Mobile Ads' AdRequest and its Builder. The stand-in ad service reads nothing
 * from a request, so the network extras the app adds (such as npa=1 for non-personalised ads) are
 * not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        /**
         * Drops the extras; the library's builder keeps them for that adapter's network.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
