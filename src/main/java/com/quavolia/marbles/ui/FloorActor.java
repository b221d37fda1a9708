/*
 * Draws the floor as a 24000 by 40 sprite that follows the sticks every frame. The group's top
 * centre goes to the midpoint between the stick ends, and the sprite turns by the floor angle
 * about its own centre. It reads the shared Controls and keeps no state of its own.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.utils.Align;
import com.quavolia.marbles.controls.Controls;
import com.quavolia.marbles.core.ControlsService;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineGroup;
import org.beelinelibgdx.util.Point;

public class FloorActor extends BeelineGroup {

    private ControlsService controlsService = new ControlsService();
    
    private final BeelineActor back;
    private Controls controls;

    public FloorActor(MarblesAssets assets, Controls controls) {
        super();
        this.back = new BeelineActor(assets.createSprite(() -> "floor"), 24000, 40);
        back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
        this.controls = controls;
        addActor(back);
        setWidth(back.getWidth());
        setHeight(back.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        Point floorMiddle = controlsService.getFloorMiddlePosition(controls);
        setPosition(floorMiddle.x, floorMiddle.y, Align.top);
        back.setRotation(controlsService.getFloorAngle(controls));
    }
    
}
