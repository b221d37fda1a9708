/*
 * Wraps BeelineNinePatch with the assets' button style and a label font scale of 1.5.
 */
package com.quavolia.marbles.ui;

import org.beelinelibgdx.actors.BeelineNinePatch;

class MarblesButton extends BeelineNinePatch {

    public MarblesButton(MarblesAssets assets, String text) {
        // Default size is 800 wide by 150 high.
        this(assets, 800,150, text);
    }

    public MarblesButton(MarblesAssets assets, float width, float height, String text) {
        super(assets.getButtonActorStyle(), width, height, text);
        this.getLabel().setFontScale(1.5f);
    }

}
