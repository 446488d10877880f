/*
 * Stand-in for Google Mobile Ads' AdMobAdapter: only the class the app names when it adds network
 * extras (npa=1, collapsible) to an ad request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
