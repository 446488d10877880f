/* Stand-in for ML Kit's DownloadConditions: none is set, as nothing is downloaded here. */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;

public class DownloadConditions {
    private DownloadConditions() {
    }

    /**
     * Unlike ML Kit's Builder, this one has no requireWifi or other conditions.
     */
    public static class Builder {
        @NonNull
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
