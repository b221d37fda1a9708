/*
 * The player's marble starts at (720, 0) with zero velocity and a diameter of 100. MarbleService
 * changes the returned position and velocity points in place each tick, and once alive is set
 * false it stops moving the marble.
 */
package com.quavolia.marbles.core.marble;

import com.google.common.collect.Lists;

import java.util.List;

import org.beelinelibgdx.actors.VisibleModel;
import org.beelinelibgdx.util.Point;

public class Marble implements VisibleModel {

    private Point position = new Point(720, 0);
    /**
     * MarbleService adds its X to the position each tick.
     */
    private Point velocity = new Point(0, 0);
    private final float diameter;
    private boolean alive = true;

    /**
     * MarbleService notifies these on wall bumps and hole falls; callers register by adding to the
     * returned list.
     */
    private transient List<MarbleListener> marbleListeners = Lists.newArrayList();

    public Marble() {
        this.diameter = 100;
    }

    public Point getPosition() {
        return position;
    }

    public Point getVelocity() {
        return velocity;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public List<MarbleListener> getMarbleListeners() {
        return marbleListeners;
    }

    public float getDiameter() {
        return diameter;
    }

    @Override
    public boolean shouldRemoveFromScreen() {
        return false;
    }
}
