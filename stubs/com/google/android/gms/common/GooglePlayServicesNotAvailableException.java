/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: thrown when Play
 * services are missing (as they are here, see the AdvertisingIdClient stand-in).
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        // Keeps the code only in the message; the library's exception also has a public errorCode
        // field.
        super("Google Play services are not available (error " + errorCode + ")");
    }
}
