/*
 * Checks AndroidPlatformUtils after a successful sign-in. Scores are sent at once and kept in the
 * saved queue only when sending fails. A later sign-in empties that queue, and leaderboards and
 * analytics work without asking again.
 */
package com.quavolia.marbles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * What AndroidPlatformUtils does once the sign-in screen has answered with an account.
 */
public class SignedInPlatformUtilsTest extends AbstractPlatformUtilsTest {

    /**
     * Drains the sign-in intent, then answers it with RESULT_OK and an account, as the sign-in
     * screen would.
     */
    @Before
    public void signIn() {
        platformUtils.signIn(game);
        nextStarted();
        platformUtils.onActivityResult(AndroidPlatformUtils.RC_SIGN_IN, Activity.RESULT_OK, account("player"));
    }

    @Test
    public void aSignInResultKeepsTheAccount() {
        assertTrue(platformUtils.isSignedIn());
    }

    @Test
    public void aLevelTimeIsSentInMillisecondsAndLeavesTheSavedQueue() throws Exception {
        // 90 ticks are 1.5 seconds at 60 ticks a second, so the score expected at the leaderboard
        // is 1500 milliseconds.
        platformUtils.submitToLevelLeaderboard(game, 3, 90);
        assertTrue(savedQueue().isEmpty());

        platformUtils.showLevelLeaderboard(game, 3);
        Intent leaderboard = nextStarted().intent;
        assertEquals("leaderboard_level_3", leaderboard.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertArrayEquals(new long[]{1500}, leaderboard.getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES));
    }

    @Test
    public void aFailedSendStaysQueuedForTheNextTry() throws Exception {
        // While unreachable the send fails, so the score stays in the saved queue; finally
        // restores reachability for the tests that follow.
        LeaderboardsClient.setReachable(false);
        try {
            platformUtils.submitToSurvivalLeaderboard(game, 4);
            assertEquals(4, savedQueue().get(0).score);
        } finally {
            LeaderboardsClient.setReachable(true);
        }
        restart();
        // After the rebuild, signIn empties the saved queue, and the survival leaderboard then
        // carries the queued 4.
        platformUtils.signIn(game);
        nextStarted();
        assertTrue(savedQueue().isEmpty());
        platformUtils.showSurvivalLeaderboard(game);
        assertArrayEquals(new long[]{4}, nextStarted().intent.getLongArrayExtra(LeaderboardsClient.EXTRA_SCORES));
    }

    @Test
    public void theLeaderboardsOpenWithoutAnotherSignIn() {
        platformUtils.showAllLeaderboards(game);
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, nextStarted().intent.getAction());
        // Only the leaderboards screen is started; no second sign-in request follows.
        assertNull(nextStarted());
    }

    @Test
    public void analyticsEventsAreLoggedWhileSignedIn() {
        platformUtils.logEvent("LevelComplete", "3");
        // The logged message starts with the event name and carries the argument as detail=3.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("LevelComplete") && log.msg.contains("detail=3")));
    }
}
