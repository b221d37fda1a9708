package com.quavolia.marbles;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.quavolia.marbles.ui.MarblesGame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * AndroidPlatformUtils on the launcher activity as Robolectric builds it, joined to MarblesGame as
 * AndroidLauncher joins them, with the Android backend's files for that activity. libGDX's own
 * start needs OpenGL ES, which Robolectric lacks, so it is not run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AbstractPlatformUtilsTest {

    protected AndroidLauncher activity;
    protected AndroidPlatformUtils platformUtils;
    protected MarblesGame game;

    @Before
    public void startTheLauncher() {
        activity = Robolectric.buildActivity(AndroidLauncher.class).get();
        Gdx.files = new DefaultAndroidFiles(activity.getAssets(), activity, false);
        restart();
    }

    protected void restart() {
        platformUtils = new AndroidPlatformUtils(activity);
        game = new MarblesGame(platformUtils);
    }

    protected ShadowActivity.IntentForResult nextStarted() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @SuppressWarnings("unchecked")
    protected List<LeaderboardSubmission> savedQueue() throws Exception {
        return new ArrayList<>((Collection<LeaderboardSubmission>) game.loadLeaderboardSubmissions());
    }

    protected Intent account(String name) {
        return new Intent().putExtra("googleSignInAccount", name);
    }
}
