/*
 * Advances the game one tick: the marble moves against the sticks' current heights before the
 * sticks move, and the tick counter grows only while the game is running.
 */
package com.quavolia.marbles.core;

import com.quavolia.marbles.marble.MarbleService;

public class GameModelService {

    private MarbleService marbleService = new MarbleService();
    private ControlsService controlsService = new ControlsService();
    
    public void eachTick(GameModel gameModel) {
        marbleService.eachTick(gameModel, gameModel.getMarble());
        controlsService.eachTick(gameModel, gameModel.getControls());
        if (gameModel.isRunning()) {
            gameModel.increaseTicks();
        }
    }

}
