/*
 * Holds the two sticks that carry the floor's ends, each fixed at the X given here; their heights
 * and states change inside the Stick objects, which the getters return directly.
 */
package com.quavolia.marbles.controls;

import java.io.Serializable;

public class Controls implements Serializable {

    private static final long serialVersionUID = 6414757812416012712L;

    private final Stick leftStick;
    private final Stick rightStick;

    public Controls(float leftStickX, float rightStickX) {
        this.leftStick = new Stick(leftStickX);
        this.rightStick = new Stick(rightStickX);
    }

    public Stick getLeftStick() {
        return leftStick;
    }

    public Stick getRightStick() {
        return rightStick;
    }
}
