/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.exception;

/**
 * Something is saved under the name, but it can't be read back.
 */
public class BeelineLoadFailureException extends Exception {

    public BeelineLoadFailureException(String name, Throwable cause) {
        super(name, cause);
    }
}
