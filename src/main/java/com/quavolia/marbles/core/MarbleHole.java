/*
 * A hole at a fixed position with a diameter of 120, drawn as a visible model that is never
 * removed from the screen. The winning flag starts false and can only be switched on, never back
 * off.
 */
package com.quavolia.marbles.core;

import java.io.Serializable;

import org.beelinelibgdx.actors.VisibleModel;
import org.beelinelibgdx.util.Point;

public class MarbleHole implements Serializable, VisibleModel {

    private static final long serialVersionUID = 9169623559315400383L;

    private boolean winningHole;
    private final Point position;
    private final float diameter;

    public MarbleHole(Point position) {
        this.diameter = 120;
        this.position = position;
    }

    public Point getPosition() {
        return position;
    }

    public void setWinningHole() {
        this.winningHole = true;
    }

    public boolean isWinningHole() {
        return winningHole;
    }

    public float getDiameter() {
        return diameter;
    }

    @Override
    public boolean shouldRemoveFromScreen() {
        return false;
    }

}
