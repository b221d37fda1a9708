/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class BeelineLabel extends Label {

    public BeelineLabel(CharSequence text, Skin skin) {
        super(text, skin);
    }

    /**
     * Sizes the label to its text, then puts its aligned point at x, y.
     */
    public void setPositionAndResize(float x, float y, int align) {
        setSize(getPrefWidth(), getPrefHeight());
        setPosition(x, y, align);
    }
}
