/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A sprite drawn at the actor's size, colour, rotation and origin.
 */
public class BeelineActor extends Actor {

    private final Sprite sprite;

    public BeelineActor(Sprite sprite, float width, float height) {
        this.sprite = sprite;
        setSize(width, height);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onTouchUp();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(sprite, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    /**
     * Called when the actor is touched and released on it.
     */
    public void onTouchUp() {
    }
}
