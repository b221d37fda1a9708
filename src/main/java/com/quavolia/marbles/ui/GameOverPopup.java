/*
 * Builds the end-of-level popup that GameLevelGroup opens. It shows a win or loss title, a result
 * line and an optional personal-best note, submits leaderboard scores, and offers buttons chosen
 * by mode and outcome. Restart and Next Level build a fresh GameModel and pass it to
 * GameContent.setLevel, so moving between levels is driven from this popup.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.core.GameModel;
import com.quavolia.marbles.core.LevelService;
import com.quavolia.marbles.utils.MarbleUtils;

import java.util.List;

import org.beelinelibgdx.actors.BeelineLabel;

class GameOverPopup extends AbstractPopup {

    private MarblesGame game;
    private GameContent gameContent;
    private boolean won;

    public GameOverPopup(MarblesAssets assets, MarblesGame game, GameContent gameContent, boolean won, boolean newBest) {
        super(assets, gameContent, 1100, 1200, won ? "Level Complete" : "Level Failed");
        this.game = game;
        this.gameContent = gameContent;
        this.won = won;
        String msg;
        if (gameContent.getMode().equals(GameMode.NORMAL)) {
            msg = MarbleUtils.renderTime(gameContent.getGameModel().getTicks()) + " secs";
        } else if (gameContent.getMode().equals(GameMode.SURVIVAL)) {
            // A loss does not count the level it happened on: losing on level 5 shows 4 levels
            // survived, while winning it shows 5.
            int levelsSurvived = gameContent.getGameModel().getLevelMap().getLevel() + (won ? 0 : -1);
            msg = levelsSurvived + " " + MarbleUtils.plural("level", levelsSurvived) + " survived";
        } else {
            throw new IllegalStateException();
        }
        BeelineLabel label = new BeelineLabel(msg, assets.getSkin());
        label.setFontScale(1.2f);
        label.setPositionAndResize(getWidth() / 2, getHeight() - 300, Align.bottom);
        addActor(label);

        if (newBest) {
            BeelineLabel bestLabel = new BeelineLabel("A new personal best!", assets.getSkin());
            bestLabel.setFontScale(0.9f);
            // Hangs from a small gap below the bottom of the result label.
            bestLabel.setPositionAndResize(getWidth() / 2, label.getY() - Constants.SMALL_GAP, Align.top);
            addActor(bestLabel);
        }

        // Time-trial and level leaderboards take normal runs only; survival has its own below.
        if (won && !gameContent.getMode().equals(GameMode.SURVIVAL)) {
            game.getPlatformUtils().submitToTimeTrialLeaderboard(game, gameContent.getGameModel().getLevelMap().getLevel());
        }
        // Level leaderboards cover only levels up to 20 and take the tick count as the score.
        if (won && !gameContent.getMode().equals(GameMode.SURVIVAL) && gameContent.getGameModel().getLevelMap().getLevel() <= 20) {
            game.getPlatformUtils().submitToLevelLeaderboard(game, gameContent.getGameModel().getLevelMap().getLevel(), gameContent.getGameModel().getTicks());
        }

        if (won && gameContent.getMode().equals(GameMode.SURVIVAL)) {
            // Survival submits the level just won as the streak length.
            game.getPlatformUtils().submitToSurvivalLeaderboard(game, gameContent.getGameModel().getLevelMap().getLevel());
        }
    }

    @Override
    protected List<Actor> getButtons(MarblesAssets assets) {
        // Main Menu is the only button that every outcome gets.
        List<Actor> buttons = Lists.newArrayList(new MarblesButton(assets, "Main Menu") {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                gameContent.getScreen().goBackOneContent();
            }
        });
        if (!gameContent.getMode().equals(GameMode.SURVIVAL)) {
            buttons.add(new MarblesButton(assets, "Restart") {
                @Override
                public void onTouchUp() {
                    super.onTouchUp();
                    setLevel(gameContent.getGameModel().getLevelMap().getLevel());
                }
            });
        }
        if (won) {
            buttons.add(new MarblesButton(assets, "Next Level") {
                @Override
                public void onTouchUp() {
                    super.onTouchUp();
                    setLevel(gameContent.getGameModel().getLevelMap().getLevel() + 1);
                }
            });
        }
        // A survival loss ends with Main Menu and Leaderboard; a survival win shows Main Menu and
        // Next Level only.
        if (!won && gameContent.getMode().equals(GameMode.SURVIVAL)) {
            buttons.add(new MarblesButton(assets, "Leaderboard") {
                @Override
                public void onTouchUp() {
                    super.onTouchUp();
                    game.getPlatformUtils().showSurvivalLeaderboard(game);
                }
            });
        }
        // Outside survival this button appears for levels up to 20, won or lost, matching the
        // level-leaderboard submission limit above.
        if (!gameContent.getMode().equals(GameMode.SURVIVAL) && gameContent.getGameModel().getLevelMap().getLevel() <= 20) {
            buttons.add(new MarblesButton(assets, "Leaderboard") {
                @Override
                public void onTouchUp() {
                    super.onTouchUp();
                    game.getPlatformUtils().showLevelLeaderboard(game, gameContent.getGameModel().getLevelMap().getLevel());
                }
            });
        }
        return buttons;
    }

    private void setLevel(int level) {
        // Closes the popup before swapping levels. It then builds the map from the shared level
        // seed constant and the level number, and has the screen reset for the new level.
        gameContent.closePopup();
        LevelService levelService = new LevelService();
        gameContent.setLevel(new GameModel(levelService.generateMap(Constants.RANDOM_SEED_LEVELS, level)));
        gameContent.getScreen().resetForAnotherLevel();
    }
}
