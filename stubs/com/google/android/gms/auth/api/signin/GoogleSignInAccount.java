/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms:play-services-auth),
 * which no registry reachable here serves. Plain stand-in: the signed-in account the GoogleSignIn
 * stand-in hands out.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final Account account;

    GoogleSignInAccount(Account account) {
        this.account = account;
    }

    @Nullable
    public Account getAccount() {
        return account;
    }
}
