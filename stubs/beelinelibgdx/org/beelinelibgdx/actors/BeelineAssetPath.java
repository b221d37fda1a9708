/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

/**
 * An asset's name: a texture's path in the assets folder without ".png", or a sound's file path.
 */
public interface BeelineAssetPath {

    String getAssetPath();
}
