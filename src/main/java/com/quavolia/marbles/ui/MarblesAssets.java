/*
 * Extends BeelineAssetManager with this game's shared colours, sound paths and header height, plus
 * two nine-patch button styles built from named textures. Both styles go through
 * createNinePatchStyle, which reaches the overridden getNinePatchDrawable, so every patch is
 * scaled by Constants.PIXEL. getSounds gives the base manager the four sound paths, and getSound
 * later looks a path up in that same manager.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.google.common.collect.Lists;
import com.quavolia.marbles.config.Constants;

import java.util.List;

import org.beelinelibgdx.actors.BeelineAssetManager;
import org.beelinelibgdx.actors.BeelineAssetPath;
import org.beelinelibgdx.actors.NinePatchStyleBuilder;
import org.beelinelibgdx.actors.PreGameLaunchConfig;

public class MarblesAssets extends BeelineAssetManager {
	
	/**
	 * Palette values are parsed from hex strings by Color.valueOf. They are public static and not
	 * final, so any code can reassign them.
	 */
	public static Color RED = Color.valueOf("e93841");
	public static Color ORANGE = Color.valueOf("f1892d");
	public static Color BROWN = Color.valueOf("823e2c");
	public static Color LIGHT_BLUE = Color.valueOf("4d80c9");
	public static Color DARK_BLUE = Color.valueOf("054494");

	/**
	 * getSounds and getSound both use these path strings, so changing a path here changes both the
	 * loading and the lookup.
	 */
	public static String ROLL_SOUND = "sound/roll.mp3";
	public static String BUMP_SOUND = "sound/bump.mp3";
	public static String WIN_SOUND = "sound/win.mp3";
	public static String LOSE_SOUND = "sound/lose.mp3";

	/**
	 * MarblesHud uses this as its height.
	 */
	public static int HEADER_HEIGHT = 80;

	public MarblesAssets(PreGameLaunchConfig preGameLaunchConfig) {
		super(preGameLaunchConfig);
	}

	public TextButton.TextButtonStyle getTitleActorStyle() {
		return createNinePatchStyle(
				new NinePatchStyleBuilder()
						.withTexture(() -> "square")
						.withBorder(1)
						.build());
	}

	/**
	 * Covers the up, pressed and disabled states with three textures and a border of 3. The title
	 * style above has one texture and a border of 1.
	 */
	public TextButton.TextButtonStyle getButtonActorStyle() {
		return createNinePatchStyle(
				new NinePatchStyleBuilder()
						.withTexture(() -> "gameButton")
						.withPressedDownTexture(() -> "gameButtonDown")
						.withDisabledTexture(() -> "gameButtonDisabled")
						.withBorder(3)
						.build());
	}

	@Override
	protected NinePatchDrawable getNinePatchDrawable(NinePatch ninePatch) {
		// NinePatch.scale multiplies the patch's edge sizes and padding, so the borders set in the
		// builders above grow by this factor before the base class wraps the patch.
		ninePatch.scale(Constants.PIXEL, Constants.PIXEL);
		return super.getNinePatchDrawable(ninePatch);
	}

	@Override
	protected List<BeelineAssetPath> getSounds() {
		return Lists.newArrayList(
				() -> ROLL_SOUND,
				() -> BUMP_SOUND,
				() -> WIN_SOUND,
				() -> LOSE_SOUND
		);
	}

	/**
	 * Looks the path up in the base manager, so it is meant for the paths listed by getSounds.
	 */
	public Sound getSound(String path) {
		return getManager().get(path, Sound.class);
	}
}
