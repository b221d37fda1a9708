package com.quavolia.marbles.core;

import com.quavolia.marbles.controls.Controls;
import com.quavolia.marbles.core.marble.Marble;

/**
 * One level in play: its map, the marble, the two sticks at the map's edges and the ticks counted
 * since the first stick move.
 */
public class GameModel {

    private final LevelMap levelMap;
    private final Marble marble = new Marble();
    private final Controls controls = new Controls(0, 1440);
    private boolean started;
    private boolean running;
    private int ticks;

    public GameModel(LevelMap levelMap) {
        this.levelMap = levelMap;
    }

    public LevelMap getLevelMap() {
        return levelMap;
    }

    public Marble getMarble() {
        return marble;
    }

    public Controls getControls() {
        return controls;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getTicks() {
        return ticks;
    }

    public void increaseTicks() {
        ticks++;
    }
}
