/*
 * A header group exactly HEADER_HEIGHT tall and as wide as the screen, holding the game model and
 * a label that starts empty. Its refresh only defers to the base group.
 */
package com.quavolia.marbles.ui;

import com.quavolia.marbles.core.GameModel;

import org.beelinelibgdx.actors.BeelineGroup;
import org.beelinelibgdx.actors.BeelineLabel;

class MarblesHud extends BeelineGroup {
    private GameModel gameModel;

    private final BeelineLabel label;

    public MarblesHud(MarblesAssets marblesAssets, MarblesScreen marblesScreen, GameModel gameModel) {


        this.gameModel = gameModel;

        // Nothing in this class changes the text after construction.
        label = new BeelineLabel("", marblesAssets.getSkin());
        addActor(label);
        setHeight(MarblesAssets.HEADER_HEIGHT);
        setWidth(marblesScreen.getWidth());
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
