/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException: Play services need an
 * update the user can make. The stand-ins never throw it; the app only catches it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    private GooglePlayServicesRepairableException() {
    }
}
