/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Textures by name from the assets folder, loaded when first asked for; the sounds that
 * getSounds() lists, loaded at the start; one font, in a skin, sized for a world some 1440 wide.
 */
public class BeelineAssetManager {

    private static final String PREFERENCES = "org.beelinelibgdx.preferences";
    private static final int FONT_SCALE = 3;

    private AssetManager manager;
    private Skin skin;

    public BeelineAssetManager(PreGameLaunchConfig preGameLaunchConfig) {
    }

    /**
     * Called by the game's create(), once libGDX runs.
     */
    public void load() {
        manager = new AssetManager();
        for (BeelineAssetPath sound : getSounds()) {
            manager.load(sound.getAssetPath(), Sound.class);
        }
        manager.finishLoading();

        BitmapFont font = createFont();
        skin = new Skin();
        skin.add("default", font);
        skin.add("default", new Label.LabelStyle(font, Color.WHITE));
    }

    /**
     * libGDX's bundled 15 px font with its glyphs made FONT_SCALE times as large, so that a
     * label's own font scale, which replaces the font's, still applies on top of that size.
     */
    private BitmapFont createFont() {
        BitmapFont font = new BitmapFont();
        BitmapFont.BitmapFontData data = font.getData();
        for (BitmapFont.Glyph[] page : data.glyphs) {
            for (int i = 0; page != null && i < page.length; i++) {
                BitmapFont.Glyph glyph = page[i];
                if (glyph != null) {
                    glyph.width *= FONT_SCALE;
                    glyph.height *= FONT_SCALE;
                    glyph.xoffset *= FONT_SCALE;
                    glyph.yoffset *= FONT_SCALE;
                    glyph.xadvance *= FONT_SCALE;
                }
            }
        }
        data.setScale(FONT_SCALE);
        data.scaleX = 1;
        data.scaleY = 1;
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

    public Sprite createSprite(BeelineAssetPath path) {
        return new Sprite(getTexture(path));
    }

    private Texture getTexture(BeelineAssetPath path) {
        String fileName = path.getAssetPath() + ".png";
        if (!manager.isLoaded(fileName)) {
            TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            manager.load(fileName, Texture.class, parameter);
            manager.finishLoadingAsset(fileName);
        }
        return manager.get(fileName, Texture.class);
    }

    public TextButton.TextButtonStyle createNinePatchStyle(NinePatchStyleBuilder.NinePatchStyle style) {
        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.font = skin.getFont("default");
        buttonStyle.fontColor = Color.WHITE;
        buttonStyle.up = createNinePatchDrawable(style.texture, style.border);
        if (style.pressedDownTexture != null) {
            buttonStyle.down = createNinePatchDrawable(style.pressedDownTexture, style.border);
        }
        if (style.disabledTexture != null) {
            buttonStyle.disabled = createNinePatchDrawable(style.disabledTexture, style.border);
        }
        return buttonStyle;
    }

    private NinePatchDrawable createNinePatchDrawable(BeelineAssetPath texture, int border) {
        return getNinePatchDrawable(new NinePatch(getTexture(texture), border, border, border, border));
    }

    protected NinePatchDrawable getNinePatchDrawable(NinePatch ninePatch) {
        return new NinePatchDrawable(ninePatch);
    }

    protected List<BeelineAssetPath> getSounds() {
        return new ArrayList<>();
    }

    public AssetManager getManager() {
        return manager;
    }

    public Skin getSkin() {
        return skin;
    }

    public Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFERENCES);
    }
}
