/*
 * Stand-in under stubs/: Google Sign-In, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignIn {

    static GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
