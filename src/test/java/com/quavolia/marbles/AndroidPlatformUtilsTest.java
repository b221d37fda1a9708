/*
 * Checks AndroidPlatformUtils before any account has come back. signIn opens the sign-in screen,
 * and leaderboard scores go into a queue saved on disk that outlives a rebuild of the objects.
 * Leaderboards ask for a sign-in instead of opening, and analytics events are dropped. The
 * Facebook link and the version come from the device and the manifest. Each test starts from the
 * launcher activity and the game built by the base class.
 */
package com.quavolia.marbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.util.List;

import org.beelinelibgdx.exception.BeelineLoadFileNotFoundException;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * What AndroidPlatformUtils does while nobody is signed in.
 */
public class AndroidPlatformUtilsTest extends AbstractPlatformUtilsTest {

    @Test
    public void signInOpensTheSignInScreenAndTheQueueSurvivesARestart() throws Exception {
        // With no account, signIn starts the sign-in intent for a result, tagged with RC_SIGN_IN.
        platformUtils.signIn(game);
        ShadowActivity.IntentForResult signIn = nextStarted();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(AndroidPlatformUtils.RC_SIGN_IN, signIn.requestCode);

        platformUtils.submitToTimeTrialLeaderboard(game, 5);
        // restart builds a new platform utils and game on the same activity, so only what was
        // written to disk can carry the first score over.
        restart();
        platformUtils.signIn(game);
        platformUtils.submitToSurvivalLeaderboard(game, 2);

        List<LeaderboardSubmission> saved = savedQueue();
        // The queue keeps the order of submission, oldest first: the time-trial 5 before the
        // survival 2.
        assertEquals(2, saved.size());
        assertEquals("leaderboard_time_trial_level_reached", saved.get(0).id);
        assertEquals(5, saved.get(0).score);
        assertEquals("leaderboard_survival_mode_level_reached", saved.get(1).id);
    }

    @Test
    public void aBrokenSaveGivesAnEmptyQueueThatKeepsTheNewest100() throws Exception {
        // Overwrites the saved queue file with text that cannot be read back; loading is expected
        // to start from an empty queue rather than fail.
        Gdx.files.local("leaderboardsubmissions").writeString("not a queue", false);
        platformUtils.signIn(game);
        // 101 submissions, scores 0 to 100: the cap of 100 drops the oldest, so 1 through 100
        // remain.
        for (int score = 0; score <= 100; score++) {
            platformUtils.submitToTimeTrialLeaderboard(game, score);
        }
        List<LeaderboardSubmission> saved = savedQueue();
        assertEquals(100, saved.size());
        assertEquals(1, saved.get(0).score);
        assertEquals(100, saved.get(99).score);
    }

    @Test
    public void onlyLevelsOneToTwentyHaveALeaderboard() {
        platformUtils.signIn(game);
        // Level 20 is the highest with a leaderboard; 21 and 0 throw IllegalStateException both
        // when submitting and when showing.
        platformUtils.submitToLevelLeaderboard(game, 20, 60);
        assertThrows(IllegalStateException.class, () -> platformUtils.submitToLevelLeaderboard(game, 21, 60));
        assertThrows(IllegalStateException.class, () -> platformUtils.showLevelLeaderboard(game, 0));
    }

    @Test
    public void aCancelledSignInOrAnotherResultLeavesThePlayerSignedOut() {
        platformUtils.signIn(game);
        platformUtils.onActivityResult(AndroidPlatformUtils.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertFalse(platformUtils.isSignedIn());
        // A RESULT_OK carrying an account still signs nobody in when its request code is
        // RC_LEADERBOARD_UI rather than RC_SIGN_IN.
        platformUtils.onActivityResult(AndroidPlatformUtils.RC_LEADERBOARD_UI, Activity.RESULT_OK, account("player"));
        assertFalse(platformUtils.isSignedIn());
    }

    @Test
    public void leaderboardsAskForASignInAndOpenNothingWhileSignedOut() {
        platformUtils.signIn(game);
        // Drains the intent from signIn so that the next reads see only what the two show calls
        // start.
        nextStarted();
        platformUtils.showAllLeaderboards(game);
        platformUtils.showLevelLeaderboard(game, 1);
        // Each show call starts a new sign-in request; the null read after two shows that no
        // leaderboard screen was opened.
        assertEquals(AndroidPlatformUtils.RC_SIGN_IN, nextStarted().requestCode);
        assertEquals(AndroidPlatformUtils.RC_SIGN_IN, nextStarted().requestCode);
        assertNull(nextStarted());
    }

    @Test
    public void analyticsEventsAreDroppedWhileSignedOut() {
        platformUtils.signIn(game);
        platformUtils.logEvent("LevelComplete", "1");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void theFacebookPageOpensInTheAppWhenItIsInstalledElseOnTheWeb() {
        // Without the Facebook app installed, the link opens the web page for the id; the second
        // argument appears in neither address.
        platformUtils.openFB("12345", "ExamplePage");
        assertEquals("https://www.facebook.com/12345", shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        platformUtils.openFB("12345", "ExamplePage");
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("fb://page/12345", app.getDataString());
    }

    @Test
    public void theVersionComesFromTheManifest() {
        assertEquals("1.0", platformUtils.getVersionName());
        assertEquals(1, platformUtils.getVersionCode());
    }
}
