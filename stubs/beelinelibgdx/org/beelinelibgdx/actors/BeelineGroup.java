/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

import com.badlogic.gdx.scenes.scene2d.Group;

public class BeelineGroup extends Group implements BeelineRemovable {

    /**
     * For subclasses that lay themselves out anew.
     */
    @Override
    public void refresh() {
    }
}
