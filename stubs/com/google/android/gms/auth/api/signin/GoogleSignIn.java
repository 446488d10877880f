/*
 * Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms:play-services-auth), which no
 * registry reachable here serves. Plain stand-in: no Google account service can be reached, so the
 * device counts as signed in with one local account, and the Drive stand-in keeps its files under
 * that account's name.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.Nullable;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return new GoogleSignInAccount(new Account("local", "com.google"));
    }
}
