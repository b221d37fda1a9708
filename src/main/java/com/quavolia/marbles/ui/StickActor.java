/*
 * Draws a 40 by 4000 bar that follows a Stick. Each frame act places the group at the stick's x
 * and at its y plus 100, using the alignment given to the constructor. The group takes the bar's
 * size, so the alignment is worked out from the bar's full dimensions.
 */
package com.quavolia.marbles.ui;

import com.quavolia.marbles.controls.Stick;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineGroup;

public class StickActor extends BeelineGroup {

    private final BeelineActor back;
    private Stick stick;
    private int align;

    public StickActor(MarblesAssets marblesAssets, Stick stick, int align) {

        back = new BeelineActor(marblesAssets.createSprite(() -> "bar"), 40, 4000);
        this.stick = stick;
        this.align = align;
        addActor(back);
        setWidth(back.getWidth());
        setHeight(back.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The position is recomputed from the model every frame, so changes that render makes to
        // the stick's y show up without any other update.
        setPosition(stick.getStickX(), stick.getStickY() + 100, align);
    }
}
