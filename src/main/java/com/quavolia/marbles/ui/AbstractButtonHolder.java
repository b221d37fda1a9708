/*
 * A sized group that stacks the buttons from getButtons bottom-up into one inner group, centred
 * horizontally a LARGE_GAP above its bottom. Subclasses override getButtons, and
 * clearAndAddButtons rebuilds the stack each time it is called.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.marbles.config.Constants;

import java.util.List;

import org.beelinelibgdx.actors.BeelineGroup;

public class AbstractButtonHolder extends BeelineGroup {

    private BeelineGroup buttonGroup;
    private final MarblesAssets assets;

    public AbstractButtonHolder(MarblesAssets assets, float width, float height) {
        this.assets = assets;
        setWidth(width);
        setHeight(height);
    }

    /**
     * The previous inner group is removed first, so a rebuild replaces the buttons instead of
     * piling a second set on top.
     */
    public final void clearAndAddButtons() {
        if (buttonGroup != null) {
            buttonGroup.remove();
        }

        buttonGroup = new BeelineGroup();

        List<Actor> added = Lists.newArrayList();
        for (Actor button : getButtons(assets)) {
            // The first button sits one SMALL_GAP above the bottom, and each later one sits two
            // gaps above the previous top: one gap here and one in setPosition. With a gap of 10
            // and buttons 80 high, they land at 10, 110 and 210.
            float lastY = 0;
            if (added.isEmpty()) {
                lastY = 0;
            } else {
                Actor lastButton = added.get(added.size() - 1);
                lastY = lastButton.getY() + lastButton.getHeight() + Constants.SMALL_GAP;
            }
            button.setPosition(0, lastY + Constants.SMALL_GAP, Align.bottomLeft);
            added.add(button);

            buttonGroup.addActor(button);
            // The group's size follows the right and top edges of the last button, which is also
            // the topmost.
            buttonGroup.setWidth(button.getX() + button.getWidth());
            buttonGroup.setHeight(button.getY() + button.getHeight());
        }
        buttonGroup.setPosition(getWidth() / 2, Constants.LARGE_GAP, Align.bottom);
        addActor(buttonGroup);
    }

    protected List<Actor> getButtons(MarblesAssets assets) {
        return Lists.newArrayList();
    }

}
