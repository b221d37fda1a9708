/*
 * Stand-in under stubs/ for the phone: starts the real MarblesGame in a portrait libGDX desktop
 * window, with DesktopPlatformUtils in place of the phone's game services.
 */
package com.quavolia.marbles.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.quavolia.marbles.ui.MarblesGame;

public class DesktopLauncher {

    public static void main(String[] args) {
        new Lwjgl3Application(new MarblesGame(new DesktopPlatformUtils()), createConfiguration());
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
        configuration.setTitle("Marbles");
        configuration.setWindowedMode(450, 800);
        configuration.setForegroundFPS(60);
        return configuration;
    }
}
