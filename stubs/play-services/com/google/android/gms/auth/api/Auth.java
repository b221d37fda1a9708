/*
 * Stand-in under stubs/: Google Sign-In, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public class Auth {

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
