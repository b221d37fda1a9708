/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A text button of a given size, drawn with a nine-patch style.
 */
public class BeelineNinePatch extends TextButton {

    public BeelineNinePatch(TextButtonStyle style, float width, float height) {
        this(style, width, height, "");
    }

    public BeelineNinePatch(TextButtonStyle style, float width, float height, String text) {
        super(text, style);
        setSize(width, height);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onTouchUp();
            }
        });
    }

    /**
     * Called when the button is touched and released on it.
     */
    public void onTouchUp() {
    }
}
