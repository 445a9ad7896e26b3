// Stand-in for Google sign-in (com.google.android.gms.auth.api.Auth): Google's sign-in service is
// not rebuilt here, so every sign-in attempt comes back as failed and sign-out always succeeds.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi = new NoSignInService();

    private Auth() {
    }

    static class NoSignInService implements GoogleSignInApi {

        /** GoogleSignInStatusCodes.SIGN_IN_FAILED in the real library. */
        static final int SIGN_IN_FAILED = 12500;

        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED, "no sign-in service here"));
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(new Status(Status.SUCCESS, null));
        }
    }
}
