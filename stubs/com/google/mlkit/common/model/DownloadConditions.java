/* Stand-in for ML Kit's DownloadConditions: the conditions are kept; nothing is downloaded here. */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;

public class DownloadConditions {
    private final boolean wifiRequired;

    private DownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public boolean isWifiRequired() {
        return wifiRequired;
    }

    public static class Builder {
        private boolean wifi;

        @NonNull
        public Builder requireWifi() {
            wifi = true;
            return this;
        }

        @NonNull
        public DownloadConditions build() {
            return new DownloadConditions(wifi);
        }
    }
}
