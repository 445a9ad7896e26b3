// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount): a
// signed-in account's details. Plain fields only, so that Gson can serialise it.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {

    private final String idToken;
    private final String serverAuthCode;
    private final String email;
    private final Account account;

    public GoogleSignInAccount(String idToken, String serverAuthCode, String email, Account account) {
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
        this.email = email;
        this.account = account;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public String getEmail() {
        return email;
    }

    public Account getAccount() {
        return account;
    }
}
