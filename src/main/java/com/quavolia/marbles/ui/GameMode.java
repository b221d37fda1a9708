/*
 * Lists the selectable game modes, each carrying a one-line description that getDescription
 * returns.
 */
package com.quavolia.marbles.ui;

public enum GameMode {

    NORMAL("Each level gets harder, how far can you go?"),
    SURVIVAL("How many levels can you complete with only one life?"),
    SPEEDRUN("How fast can you complete levels 1-5?");

    private String description;

    GameMode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
