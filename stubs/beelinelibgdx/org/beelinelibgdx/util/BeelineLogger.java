/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.util;

public class BeelineLogger {

    /**
     * Prints to standard output, so it also works where no libGDX application runs.
     */
    public static void log(Object source, String message) {
        System.out.println(source.getClass().getSimpleName() + ": " + message);
    }
}
