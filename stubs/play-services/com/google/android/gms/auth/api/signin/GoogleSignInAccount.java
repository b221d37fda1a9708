/*
 * Stand-in under stubs/: Google Sign-In, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }
}
