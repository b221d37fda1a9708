/*
 * Platform-neutral services the game calls for version info, sign-in, leaderboards, analytics and
 * opening a social page; the Android version queues scores and sends them in processEvents.
 */
package com.quavolia.marbles;

import com.quavolia.marbles.ui.MarblesGame;

public interface PlatformUtils {

    String getVersionName();
    int getVersionCode();
    void signIn(MarblesGame game);
    boolean isSignedIn();
    void showAllLeaderboards(MarblesGame game);
    void showLevelLeaderboard(MarblesGame game, int level);

    void showTimeTrialLeaderboard(MarblesGame game);
    void showSurvivalLeaderboard(MarblesGame game);

    void submitToTimeTrialLeaderboard(MarblesGame game, int score);
    void submitToSurvivalLeaderboard(MarblesGame game, int score);

    /**
     * In the Android version the third argument is a time in frames, which is converted there to
     * milliseconds.
     */
    void submitToLevelLeaderboard(MarblesGame game, int level, int score);
    void processEvents(MarblesGame game);
    void logEvent(String event, String detail);

    void openFB(String pageName, String nature);
}
