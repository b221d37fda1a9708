/*
 * Sets up the game: it gives BeelineGame a 1440 by 2560 size and a new MarblesAssets. On create it
 * optionally wipes preferences, signs in through the platform utilities, installs a MarblesScreen
 * and shows the menu. setMenuContent and setGameContent cast getScreen to MarblesScreen, so they
 * work only after create has set that screen. Leaderboard submissions are stored and read as one
 * object under a single key.
 */
package com.quavolia.marbles.ui;

import com.quavolia.marbles.PlatformUtils;
import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.core.GameModel;

import java.io.IOException;
import java.util.logging.Logger;

import org.beelinelibgdx.BeelineGame;
import org.beelinelibgdx.actors.PreGameLaunchConfigBuilder;
import org.beelinelibgdx.exception.BeelineLoadFailureException;
import org.beelinelibgdx.exception.BeelineLoadFileNotFoundException;

public class MarblesGame extends BeelineGame<GameModel> {

    private Logger logger = Logger.getLogger(this.getClass().getSimpleName());


    private PlatformUtils platformUtils;
    private float currentZoom;



    public MarblesGame(PlatformUtils platformUtils) {
        super(1440, 2560, new MarblesAssets(new PreGameLaunchConfigBuilder().build()));

        this.platformUtils = platformUtils;
    }

    public PlatformUtils getPlatformUtils() {
        return platformUtils;
    }

    /**
     * Reads back the object that saveLeaderboardSubmissions stored under the same key. It passes
     * on the load exceptions to the caller.
     */
    public Object loadLeaderboardSubmissions() throws IOException, ClassNotFoundException, BeelineLoadFailureException, BeelineLoadFileNotFoundException {
        return loadObject("leaderboardsubmissions");
    }

    public void saveLeaderboardSubmissions(Object o) {
        saveObject(o, "leaderboardsubmissions");
    }

    @Override
    public void create() {
        super.create();

        // When Constants.CLEAR_PREFS is set, all stored preferences are cleared and flushed on
        // every launch. This includes the max level that MenuContent reads.
        if(Constants.CLEAR_PREFS) {
            getMarblesAssets().getPreferences().clear();
            getMarblesAssets().getPreferences().flush();
        }



        // Signing in comes before the screen is installed. The menu is shown afterwards, whatever
        // the outcome of the sign-in call.
        platformUtils.signIn(this);



        //Hookup screen
        setScreen(new MarblesScreen(this, getViewport()));

        //Set default content
        setMenuContent();


    }


    public void setMenuContent() {
        ((MarblesScreen)getScreen()).setMenuContent();
    }

    /**
     * Always starts in NORMAL mode. Survival play goes through MarblesScreen.setGameContent
     * directly.
     */
    public void setGameContent(GameModel gameModel) {
        ((MarblesScreen)getScreen()).setGameContent(gameModel, GameMode.NORMAL);
    }

    public MarblesAssets getMarblesAssets() {
        return (MarblesAssets)getAssetManager();
    }
}
