/*
 * Connects the game to Google Play Games sign-in and leaderboards, and to Firebase Analytics, on
 * Android. Scores never go straight to a leaderboard: each submit call appends to a persisted
 * queue, saves it through the game, then calls processEvents. processEvents sends every queued
 * score while a Google account is signed in and drops each one only after its send succeeds.
 * signIn must run before anything that touches the queue, since it is what loads the queue from
 * storage. Leaderboard screens follow the same order: sign in if needed, flush the queue, then
 * open the screen through the activity.
 */
package com.quavolia.marbles;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.common.collect.EvictingQueue;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavolia.balls.R;
import com.quavolia.marbles.ui.MarblesGame;

import java.util.Queue;

import org.beelinelibgdx.util.BeelineLogger;

/**
 * Uses the Google Play Games library together with Google Sign In for leaderboards,
 * and Firebase Analytics for event logging.
 * <p>
 * Leaderboard submissions are queued and persisted until they have been submitted successfully.
 */
public class AndroidPlatformUtils implements PlatformUtils {

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell which
     * screen returned; only RC_SIGN_IN is acted on here.
     */
    static final int RC_SIGN_IN = 547;

    public static final int GET_ACCOUNTS_REQUEST_CODE = 45646;
    static final int RC_LEADERBOARD_UI = 23432;


    /**
     * Supplies the context for every Play Games and resource call, and starts the sign-in and
     * leaderboard screens.
     */
    private final AndroidLauncher activity;

    private final GoogleSignInClient googleSignInClient;
    private final FirebaseAnalytics firebase;
    private GoogleSignInAccount signedInAccount;
    /**
     * Pending scores, shared by the submit methods, processEvents and its completion callbacks; it
     * stays null until signIn loads it.
     */
    private Queue<LeaderboardSubmission> leaderboardSubmissions;

    public AndroidPlatformUtils(AndroidLauncher activity) {
        this.activity = activity;
        firebase = FirebaseAnalytics.getInstance(activity);

        // Adds the games-lite scope to the default sign-in so the signed-in account can be used
        // with the leaderboards client.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Games.SCOPE_GAMES_LITE)
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void signIn(MarblesGame game) {

        try {
            // The saved queue comes back from the game without its element type, hence the
            // unchecked cast; any exception while loading or casting falls through to the fresh
            // queue below.
            this.leaderboardSubmissions = (Queue<LeaderboardSubmission>) game.loadLeaderboardSubmissions();
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback queue holds up to 100 scores; adding a 101st evicts the oldest rather
            // than failing.
            leaderboardSubmissions = EvictingQueue.create(100);
        }
        // Flushes straight away in case an account from an earlier session is still signed in,
        // before the sign-in screen is shown.
        processEvents(game);

        Intent signInIntent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Handles the sign-in screen's result; on success the account is kept in signedInAccount, and
     * results for other request codes are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // The signed in account is stored in the result.
                signedInAccount = result.getSignInAccount();
            } else {
                String message = result.getStatus().getStatusMessage();
                if (message != null) {
                    message.isEmpty();
                }
            }
        }
    }

    @Override
    public void showAllLeaderboards(MarblesGame game) {
        // Starting sign-in only launches a screen, so the isSignedIn check below still sees the
        // earlier state; the leaderboards open only when an account is already signed in.
        if (!isSignedIn()) {
            signIn(game);
        }
        processEvents(game);
        if (isSignedIn()) {
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getAllLeaderboardsIntent()
                    .addOnSuccessListener(intent -> activity.startActivityForResult(intent, RC_LEADERBOARD_UI));
        }
    }

    @Override
    public void showLevelLeaderboard(MarblesGame game, int level) {
        showLeaderboard(game, getLevelLeaderboardId(level));
    }

    /**
     * Maps levels 1 to 20 to their leaderboard ids from string resources; any other level throws,
     * so a score for level 0 or 21 is rejected before it is queued.
     */
    private String getLevelLeaderboardId(int level) {
        switch (level) {
            case 1:
                return activity.getString(R.string.leaderboard_level_1);
            case 2:
                return activity.getString(R.string.leaderboard_level_2);
            case 3:
                return activity.getString(R.string.leaderboard_level_3);
            case 4:
                return activity.getString(R.string.leaderboard_level_4);
            case 5:
                return activity.getString(R.string.leaderboard_level_5);
            case 6:
                return activity.getString(R.string.leaderboard_level_6);
            case 7:
                return activity.getString(R.string.leaderboard_level_7);
            case 8:
                return activity.getString(R.string.leaderboard_level_8);
            case 9:
                return activity.getString(R.string.leaderboard_level_9);
            case 10:
                return activity.getString(R.string.leaderboard_level_10);
            case 11:
                return activity.getString(R.string.leaderboard_level_11);
            case 12:
                return activity.getString(R.string.leaderboard_level_12);
            case 13:
                return activity.getString(R.string.leaderboard_level_13);
            case 14:
                return activity.getString(R.string.leaderboard_level_14);
            case 15:
                return activity.getString(R.string.leaderboard_level_15);
            case 16:
                return activity.getString(R.string.leaderboard_level_16);
            case 17:
                return activity.getString(R.string.leaderboard_level_17);
            case 18:
                return activity.getString(R.string.leaderboard_level_18);
            case 19:
                return activity.getString(R.string.leaderboard_level_19);
            case 20:
                return activity.getString(R.string.leaderboard_level_20);
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void showTimeTrialLeaderboard(MarblesGame game) {
        showLeaderboard(game, activity.getString(R.string.leaderboard_time_trial_level_reached));
    }

    @Override
    public void showSurvivalLeaderboard(MarblesGame game) {
        showLeaderboard(game, activity.getString(R.string.leaderboard_survival_mode_level_reached));
    }

    /**
     * Shared by the single-leaderboard screens, in the same sign-in, flush, then open order as
     * showAllLeaderboards.
     */
    private void showLeaderboard(MarblesGame game, String leaderboardId) {
        if (!isSignedIn()) {
            signIn(game);
        }
        processEvents(game);
        if (isSignedIn()) {
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getLeaderboardIntent(leaderboardId)
                    .addOnSuccessListener(intent -> activity.startActivityForResult(intent, RC_LEADERBOARD_UI));
        }
    }

    /**
     * For example, 90 frames becomes 90 / 60 * 1000 = 1500 ms, rounded to the nearest integer.
     */
    @Override
    public void submitToLevelLeaderboard(MarblesGame game, int level, int time) {
        // time is in frames (60 per second); the leaderboard stores milliseconds
        submitToLeaderboard(game, getLevelLeaderboardId(level), MathUtils.round(time / 60f * 1000f));
    }

    /**
     * Time trial and survival scores are passed through unchanged, unlike level times.
     */
    @Override
    public void submitToTimeTrialLeaderboard(MarblesGame game, int score) {
        submitToLeaderboard(game, activity.getString(R.string.leaderboard_time_trial_level_reached), score);
    }

    @Override
    public void submitToSurvivalLeaderboard(MarblesGame game, int score) {
        submitToLeaderboard(game, activity.getString(R.string.leaderboard_survival_mode_level_reached), score);
    }

    private void submitToLeaderboard(MarblesGame game, String id, int score) {
        // Needs signIn to have run first, as the queue is null until then; the score is queued and
        // saved before any send is tried, so it survives a failed send or the app stopping first.
        leaderboardSubmissions.add(new LeaderboardSubmission(id, score));

        BeelineLogger.log(this, "Submission queued");
        BeelineLogger.log(this, "Total submissions queued: " + leaderboardSubmissions.size());
        game.saveLeaderboardSubmissions(leaderboardSubmissions);
        logEvent("LeaderboardSubmissionCountAfterAdd", Integer.toString(leaderboardSubmissions.size()));
        processEvents(game);
    }

    @Override
    public void logEvent(String event, String detail) {

        // Analytics events are sent only while a Google account is signed in; otherwise they are
        // dropped.
        if (isSignedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("detail", detail);
            firebase.logEvent(event, bundle);
        }
    }

    @Override
    public void processEvents(MarblesGame game) {
        BeelineLogger.log(this, "Starting processing of queued submissions: " + leaderboardSubmissions.size());
        logEvent("LeaderboardSubmissionProcessing", Integer.toString(leaderboardSubmissions.size()));

        if (isSignedIn()) {
            // Iterates over a copy because the completion callbacks remove entries from the live
            // queue; each score is sent on its own, and the callbacks run later, after this loop
            // has finished.
            for (LeaderboardSubmission submission : Lists.newArrayList(leaderboardSubmissions)) {
                Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .submitScoreImmediate(submission.id, submission.score)
                        .addOnCompleteListener(task -> {
                            boolean success = task.isSuccessful();
                            BeelineLogger.log(this, "Submission complete id: " + submission.id + ", score: "
                                    + submission.score + " success? " + success);
                            logEvent("LeaderboardSubmissionSuccess", success ? "Y" : "N");
                            // Only a successful send removes the score and re-saves the queue; a
                            // failed one stays queued for the next processEvents call.
                            if (success) {
                                leaderboardSubmissions.remove(submission);
                                game.saveLeaderboardSubmissions(leaderboardSubmissions);
                                BeelineLogger.log(this, "Saved submissions, total submissions still queued: " + leaderboardSubmissions.size());
                            }
                        });
            }
            // Saves the queue as it stands when the loop ends; removals made by later callbacks
            // are saved by those callbacks.
            game.saveLeaderboardSubmissions(leaderboardSubmissions);
        } else {
            BeelineLogger.log(this, "Not signed into Google Play Games");
        }
        BeelineLogger.log(this, "Finishing processing of queued submissions");
    }

    @Override
    public String getVersionName() {
        // Falls back to "?" if the package manager cannot find this app's own package.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "?";
    }

    @Override
    public int getVersionCode() {
        // Unlike getVersionName, a failed lookup ends in IllegalStateException rather than a
        // default.
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException();
    }


    @Override
    public boolean isSignedIn() {
        // Sign-in state comes from the library's last signed-in account, not from the
        // signedInAccount field.
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    @Override
    public void openFB(String pageName, String nature) {
        Intent facebookIntent;
        try {
            // If the app is missing, getPackageInfo throws, which switches the link from the app's
            // page scheme to the web address for the same page name.
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageName)); //Tries to make intent with FB's URI
        } catch (Exception e) {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageName)); //catches and opens a url to the desired page
        }
        activity.startActivity(facebookIntent);
    }
}
