/*
 * Builds the main menu: a translucent header strip with the title, then a survival button, a level
 * picker and a leaderboards button, and a translucent bottom strip that calls openFB on the
 * platform utilities. The survival button generates level 1 in SURVIVAL mode, and the picker
 * generates its selected level in NORMAL mode. Both pass Constants.RANDOM_SEED_LEVELS to
 * generateMap and hand the model to the screen. refresh places the buttons relative to the screen
 * centre and resets the picker from the stored max level. onScreenSet calls refresh, so that value
 * is read again each time the menu finishes sliding in.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.core.GameModel;
import com.quavolia.marbles.core.LevelService;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineLabel;

public class MenuContent extends AbstractMarblesScreenContent {

    private MarblesGame game;
    private MarblesAssets assets;
    private final MarblesButton survival;
    private final LevelPicker pickLevel;
    private final MarblesButton leaderboards;

    public MenuContent(MarblesGame game, MarblesAssets marblesAssets, MarblesScreen marblesScreen) {
        super(marblesAssets, marblesScreen);

        this.game = game;
        this.assets = marblesAssets;

        // A 400-high strip anchored at its top-left to the top edge, drawn at 30% opacity.
        BeelineActor headerBack = new BeelineActor(marblesAssets.createSprite(() -> "square"), getWidth(), 400);
        headerBack.setPosition(0, getHeight(), Align.topLeft);
        headerBack.getColor().a = 0.3f;
        addActor(headerBack);

        BeelineLabel title = new BeelineLabel("Balls of Skill", marblesAssets.getSkin());
        title.setFontScale(4f);
        // The title's top sits 100 below the top of the content, inside the header strip.
        title.setPositionAndResize(getWidth()/2, getHeight() - 100, Align.top);
        title.setColor(Color.BLACK);
        addActor(title);

        survival = new MarblesButton(marblesAssets, "Survival Mode") {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                LevelService levelService = new LevelService();
                // Survival mode always starts from level 1.
                GameModel gameModel = new GameModel(levelService.generateMap(Constants.RANDOM_SEED_LEVELS, 1));
                marblesScreen.setGameContent(gameModel, GameMode.SURVIVAL);
            }
        };
        addActor(survival);

        pickLevel = new LevelPicker(marblesAssets) {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                LevelService levelService = new LevelService();
                // Generates whatever level the picker currently shows, which refresh sets to the
                // stored maximum.
                GameModel gameModel = new GameModel(levelService.generateMap(Constants.RANDOM_SEED_LEVELS, getSelectedLevel()));
                marblesScreen.setGameContent(gameModel, GameMode.NORMAL);
            }
        };
        addActor(pickLevel);

        leaderboards = new MarblesButton(marblesAssets, "Leaderboards") {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                game.getPlatformUtils().showAllLeaderboards(game);
            }
        };
        addActor(leaderboards);

        // A 200-high strip along the bottom edge that acts as the tap target.
        BeelineActor fbButton = new BeelineActor(marblesAssets.createSprite(() -> "square"), getWidth(), 200) {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                game.getPlatformUtils().openFB("000000000000000", "ExamplePage");
            }
        };
        fbButton.setPosition(0, 0);
        fbButton.getColor().a = 0.3f;
        addActor(fbButton);

        BeelineActor fbLogo = new BeelineActor(marblesAssets.createSprite(() -> "fb"), 655, 122);
        // Touch is disabled so taps on the logo reach the strip beneath it. The logo is centred at
        // y 100, the middle of that 200-high strip.
        fbLogo.setTouchable(Touchable.disabled);
        fbLogo.setPosition(getWidth()/2, 100, Align.center);
        addActor(fbLogo);
    }



    @Override
    public void onScreenSet() {
        super.onScreenSet();

        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Vertical order from the top: the level picker at the centre, survival 300 below it, and
        // leaderboards 500 below it.
        survival.setPosition(getWidth() / 2, getHeight() / 2 - 300, Align.center);
        pickLevel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        leaderboards.setPosition(getWidth() / 2, getHeight() / 2 - 500, Align.center);

        // Defaults to 1 when no max level has been stored. The same value is passed as both
        // arguments.
        int maxLevel = assets.getPreferences().getInteger(Constants.MAX_LEVEL, 1);
        pickLevel.setSelectedLevel(maxLevel, maxLevel);
    }
}
