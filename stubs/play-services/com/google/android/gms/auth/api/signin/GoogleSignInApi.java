/*
 * Stand-in under stubs/: Google Sign-In, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    /**
     * The sign-in screen's answer: it succeeds when the data names an account, which is then the
     * last signed-in one; without one (a cancelled sign-in) it fails and nobody is signed in.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (name == null) {
            return new GoogleSignInResult(null, new Status("Sign-in cancelled"));
        }
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount(name);
        return new GoogleSignInResult(GoogleSignIn.lastSignedInAccount, new Status(null));
    }
}
