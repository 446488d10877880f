/*
 * Stand-in for the User Messaging Platform's ConsentInformation
 * (com.google.android.ump:user-messaging-platform), which no registry reachable here serves.
 * Plain stand-in, implemented in the UserMessagingPlatform stand-in: see there.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    @ConsentStatus
    int getConsentStatus();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    /**
     * Lacks OBTAINED (3), which the library has, so no status here ever records given consent.
     */
    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
