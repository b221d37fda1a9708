/*
 * Starts the game on Android. onCreate builds one AndroidPlatformUtils on this activity, gives it
 * to MarblesGame and starts libGDX with the default configuration. Results of activities started
 * for a result are passed on to that same object.
 */
package com.quavolia.marbles;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.quavolia.marbles.ui.MarblesGame;

/**
 * The Android start: runs MarblesGame with the Play Games and Firebase platform utils.
 */
public class AndroidLauncher extends AndroidApplication {

    /**
     * Kept in a field so that onActivityResult reaches the instance the game was given.
     */
    private AndroidPlatformUtils platformUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platformUtils = new AndroidPlatformUtils(this);
        initialize(new MarblesGame(platformUtils), new AndroidApplicationConfiguration());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is passed through so the platform utils can tell a sign-in answer from
        // other results.
        platformUtils.onActivityResult(requestCode, resultCode, data);
    }
}
