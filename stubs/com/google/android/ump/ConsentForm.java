/*
 * Stand-in for the User Messaging Platform's ConsentForm: only its dismissal listener, which the
 * stand-in's form calls (see UserMessagingPlatform).
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
