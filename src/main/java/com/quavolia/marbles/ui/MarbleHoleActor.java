/*
 * Draws one hole, giving the winning hole a translucent border ring behind it. When
 * Constants.CHEAT is on, tapping a hole reports the marble as having dropped into it through
 * GameLevelGroup.onMarbleDownHole, which then saves progress and shows the game-over popup as it
 * does for a real drop.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.utils.Align;
import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.core.MarbleHole;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineGroup;
import org.beelinelibgdx.actors.VisibleActor;

/**
 * Actor for drawing a marble hole.
 *
 */
public class MarbleHoleActor extends BeelineGroup implements VisibleActor<MarbleHole> {

    public static final float WHITE_BORDER_MULTIPLIER = 1.2f;
    private final BeelineActor back;
    private MarbleHole model;

    public MarbleHoleActor(MarblesAssets assets, GameLevelGroup gameLevelGroup, MarbleHole marbleHole) {
        boolean isWinningHole = marbleHole.isWinningHole();
        if (isWinningHole) {
            BeelineActor whiteBorder = new BeelineActor(assets.createSprite(() -> "circle"), marbleHole.getDiameter() * WHITE_BORDER_MULTIPLIER, marbleHole.getDiameter() * WHITE_BORDER_MULTIPLIER);
            // The ring is 1.2 times the hole's size and centred on the hole's centre; it is added
            // before the hole sprite so it draws underneath.
            whiteBorder.setPosition(marbleHole.getDiameter() / 2, marbleHole.getDiameter() / 2, Align.center);
            whiteBorder.getColor().a = 0.8f;
            addActor(whiteBorder);
        }

        back = new BeelineActor(assets.createSprite(() -> isWinningHole ? "winninghole" : "hole"), marbleHole.getDiameter(), marbleHole.getDiameter()) {

            @Override
            public void onTouchUp() {
                super.onTouchUp();
                if (Constants.CHEAT) {
                    gameLevelGroup.onMarbleDownHole(gameLevelGroup.getGameModel().getMarble(), marbleHole);
                }
            }
        };
        addActor(back);
        // The group takes the hole sprite's size, not the larger ring's.
        setWidth(back.getWidth());
        setHeight(back.getHeight());
        this.model = marbleHole;
    }

    public MarbleHole getModel() {
        return model;
    }
}
