/*
 * Stand-in under stubs/: Google Sign-In, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /**
     * Opens the sign-in screen, which answers with an Intent naming the account in the extra
     * "googleSignInAccount".
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
