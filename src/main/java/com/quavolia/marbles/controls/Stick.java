/*
 * One end of the floor: a fixed X, a height that ControlsService moves each tick, and a state
 * saying which way it moves. The state is set from outside, and Y changes only through setStickY.
 */
package com.quavolia.marbles.controls;

import com.quavolia.marbles.config.Constants;

import java.io.Serializable;

public class Stick implements Serializable {

    private static final long serialVersionUID = 7754906498232539513L;

    private StickState state = StickState.MIDDLE;
    private float stickX;
    /**
     * Starting height. ControlsService treats any other Y as the first player move and starts the
     * game then.
     */
    private float stickY = Constants.STICK_START_Y;

    public Stick(float stickX) {
        this.stickX = stickX;
    }

    public float getStickX() {
        return stickX;
    }

    public float getStickY() {
        return stickY;
    }

    public StickState getState() {
        return state;
    }

    public void setState(StickState state) {
        this.state = state;
    }

    public void setStickY(float stickY) {
        this.stickY = stickY;
    }

    /**
     * In ControlsService, UP raises Y and DOWN lowers it by STICK_SPEED per tick, while MIDDLE
     * leaves it still.
     */
    public enum StickState {
        UP,
        DOWN,
        MIDDLE
    }

}
