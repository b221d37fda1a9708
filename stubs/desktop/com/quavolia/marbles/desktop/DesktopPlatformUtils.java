/*
 * Stand-in under stubs/ for the phone's Play Games sign-in, leaderboards and analytics: each call
 * is printed with its arguments, and nobody is ever signed in.
 */
package com.quavolia.marbles.desktop;

import com.quavolia.marbles.PlatformUtils;
import com.quavolia.marbles.ui.MarblesGame;

/**
 * Actions print "PlatformUtils." plus the call and its arguments to standard output through
 * print() and do nothing more, while the version getters give the fixed "desktop" and 0.
 */
public class DesktopPlatformUtils implements PlatformUtils {

    protected void print(String call) {
        System.out.println("PlatformUtils." + call);
    }

    @Override
    public String getVersionName() {
        return "desktop";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public void signIn(MarblesGame game) {
        print("signIn()");
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void showAllLeaderboards(MarblesGame game) {
        print("showAllLeaderboards()");
    }

    @Override
    public void showLevelLeaderboard(MarblesGame game, int level) {
        print("showLevelLeaderboard(" + level + ")");
    }

    @Override
    public void showTimeTrialLeaderboard(MarblesGame game) {
        print("showTimeTrialLeaderboard()");
    }

    @Override
    public void showSurvivalLeaderboard(MarblesGame game) {
        print("showSurvivalLeaderboard()");
    }

    @Override
    public void submitToTimeTrialLeaderboard(MarblesGame game, int score) {
        print("submitToTimeTrialLeaderboard(" + score + ")");
    }

    @Override
    public void submitToSurvivalLeaderboard(MarblesGame game, int score) {
        print("submitToSurvivalLeaderboard(" + score + ")");
    }

    @Override
    public void submitToLevelLeaderboard(MarblesGame game, int level, int score) {
        print("submitToLevelLeaderboard(" + level + ", " + score + ")");
    }

    @Override
    public void processEvents(MarblesGame game) {
        print("processEvents()");
    }

    @Override
    public void logEvent(String event, String detail) {
        print("logEvent(" + event + ", " + detail + ")");
    }

    @Override
    public void openFB(String pageName, String nature) {
        print("openFB(" + pageName + ", " + nature + ")");
    }
}
