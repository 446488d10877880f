/*
 * Stand-in for GoogleAccountCredential (com.google.api-client:google-api-client-android), whose
 * Play services side no registry reachable here serves. Plain stand-in: it asks no token of
 * anyone and only carries the context and the selected account to the Drive stand-in.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;

import java.util.Collection;

public class GoogleAccountCredential {
    private final Context context;
    private Account selectedAccount;

    private GoogleAccountCredential(Context context) {
        this.context = context;
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context);
    }

    public GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
        this.selectedAccount = selectedAccount;
        return this;
    }

    public Account getSelectedAccount() {
        return selectedAccount;
    }

    public Context getContext() {
        return context;
    }
}
