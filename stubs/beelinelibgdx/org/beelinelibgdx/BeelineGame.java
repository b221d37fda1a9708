/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.beelinelibgdx.actors.BeelineAssetManager;
import org.beelinelibgdx.exception.BeelineLoadFailureException;
import org.beelinelibgdx.exception.BeelineLoadFileNotFoundException;

/**
 * A game with a fixed world size, shown through one viewport, that keeps objects in local storage.
 * Nothing here touches libGDX before create().
 */
public class BeelineGame<T> extends Game {

    private static int width;
    private static int height;
    private final BeelineAssetManager assetManager;
    private Viewport viewport;

    public BeelineGame(int width, int height, BeelineAssetManager assetManager) {
        BeelineGame.width = width;
        BeelineGame.height = height;
        this.assetManager = assetManager;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    @Override
    public void create() {
        viewport = new FitViewport(width, height);
        assetManager.load();
    }

    public Viewport getViewport() {
        return viewport;
    }

    public BeelineAssetManager getAssetManager() {
        return assetManager;
    }

    public void saveObject(Object object, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(Gdx.files.local(name).write(false))) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't save " + name, e);
        }
    }

    public Object loadObject(String name) throws IOException, ClassNotFoundException, BeelineLoadFailureException, BeelineLoadFileNotFoundException {
        FileHandle file = Gdx.files.local(name);
        if (!file.exists()) {
            throw new BeelineLoadFileNotFoundException(name);
        }
        try (ObjectInputStream in = new ObjectInputStream(file.read())) {
            return in.readObject();
        } catch (IOException | GdxRuntimeException e) {
            throw new BeelineLoadFailureException(name, e);
        }
    }
}
