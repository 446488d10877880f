/*
 * Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform), the
 * consent service, which no registry reachable here serves. Plain stand-in:
 * - The consent status starts UNKNOWN and is kept on the device, as the real service keeps it.
 * - A consent info update answers, on the main thread, what the service answers a device outside
 *   the EEA (NOT_REQUIRED), unless a request carried ConsentDebugSettings with a debug geography:
 *   that geography then stays the device's (EEA gives REQUIRED).
 * - No consent or privacy options form can be shown here: a form that would be shown reports a
 *   FormError instead, so the app's failure paths run and no consent is ever given.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentDebugSettings.DebugGeography;
import com.google.android.ump.ConsentInformation.ConsentStatus;

public final class UserMessagingPlatform {
    private static final String STORE = "ump_stand_in";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_GEOGRAPHY = "debug_geography";

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new StandInConsentInformation(store(context));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        SharedPreferences store = store(activity);
        post(() -> {
            // The status stays REQUIRED after this failure, so every later call fails the same
            // way; in the library a completed form moves it to OBTAINED.
            if (store.getInt(KEY_STATUS, ConsentStatus.UNKNOWN) == ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
                        "The consent form cannot be shown: the consent service is a stand-in."));
            } else {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        SharedPreferences store = store(activity);
        post(() -> {
            if (store.getInt(KEY_STATUS, ConsentStatus.UNKNOWN) == ConsentStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR,
                        "The privacy options form cannot be shown: the consent service is a stand-in."));
            } else {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                        "Privacy options form is not required."));
            }
        });
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class StandInConsentInformation implements ConsentInformation {
        private final SharedPreferences store;

        StandInConsentInformation(SharedPreferences store) {
            this.store = store;
        }

        @Override
        public int getConsentStatus() {
            return store.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
                OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
            ConsentDebugSettings debugSettings = params.getConsentDebugSettings();
            if (debugSettings != null
                    && debugSettings.getDebugGeography() != DebugGeography.DEBUG_GEOGRAPHY_DISABLED) {
                store.edit().putInt(KEY_GEOGRAPHY, debugSettings.getDebugGeography()).apply();
            }
            // The failure listener is never called, even without a network, where the library
            // would report an error.
            post(() -> {
                int geography = store.getInt(KEY_GEOGRAPHY, DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
                int status = geography == DebugGeography.DEBUG_GEOGRAPHY_EEA
                        ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
                store.edit().putInt(KEY_STATUS, status).apply();
                onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess();
            });
        }
    }
}
