/*
 * Hosts a game session on screen: a full-screen background plus one GameLevelGroup that runs the
 * current level. setLevel swaps in a new group built for a new GameModel. Screen-unset and popup
 * events are first handled by the base class and then forwarded to whichever group is current.
 */
package com.quavolia.marbles.ui;

import com.quavolia.marbles.core.GameModel;
import com.quavolia.marbles.core.MarbleHole;
import com.quavolia.marbles.core.marble.Marble;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.ModelAndActorVisibilityContract;

public class GameContent extends AbstractMarblesScreenContent {

    private MarblesGame game;
    private MarblesAssets assets;
    private GameLevelGroup gameLevelGroup;
    private GameMode mode;
    private ModelAndActorVisibilityContract<Marble, MarbleActor> marbleContract;
    private ModelAndActorVisibilityContract<MarbleHole, MarbleHoleActor> holeContract;

    public GameContent(MarblesGame game, MarblesAssets assets, MarblesScreen screen, GameMode mode, GameModel gameModel) {
        super(assets, screen);
        this.game = game;
        this.assets = assets;
        this.mode = mode;
        BeelineActor backgroundActor = new BeelineActor(assets.createSprite(() -> "backgrounds/1"), screen.getWidth(), screen.getHeight());
        // Added before the level group so it draws behind it, since scene2d draws children in the
        // order they were added.
        addActor(backgroundActor);

        setLevel(gameModel);
    }

    public void setLevel(GameModel gameModel) {
        if (gameLevelGroup != null) {
            // Detaches the previous level so only one group acts and draws at a time.
            gameLevelGroup.remove();
        }
        gameLevelGroup = new GameLevelGroup(assets, game, getScreen(), this, gameModel);
        addActor(gameLevelGroup);
    }

    @Override
    public void onScreenUnset() {
        super.onScreenUnset();
        gameLevelGroup.onScreenUnset();
    }

    @Override
    protected void onPopupOpened() {
        super.onPopupOpened();
        gameLevelGroup.onPopupOpened();
    }

    @Override
    protected void onPopupClosed() {
        super.onPopupClosed();
        gameLevelGroup.onPopupClosed();
    }

    public GameMode getMode() {
        return this.mode;
    }

    public GameModel getGameModel() {
        // Reads through the current group, so after setLevel this returns the new level's model.
        return this.gameLevelGroup.getGameModel();
    }

}
