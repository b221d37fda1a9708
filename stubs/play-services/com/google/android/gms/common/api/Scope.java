/*
 * Stand-in under stubs/: Google Sign-In, which no registry reachable here serves. A plain
 * replacement of the members the game calls, so that its code runs; no Google service is reached.
 */
package com.google.android.gms.common.api;

public class Scope {

    private final String name;

    public Scope(String name) {
        this.name = name;
    }
}
