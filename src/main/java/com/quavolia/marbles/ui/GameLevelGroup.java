/*
 * Runs one level. It owns the GameModel and advances it once per frame, and keeps the marble and
 * hole actors placed at their model positions. It also draws the control sticks, the floor and a
 * translucent header with HUD text. It registers itself as a marble listener, so the model calls
 * onMarbleDownHole, which saves progress and personal bests to preferences, then animates the
 * marble into the hole and opens the game-over popup. GameContent creates one group per level and
 * forwards screen and popup events to it.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.core.GameModel;
import com.quavolia.marbles.core.GameModelService;
import com.quavolia.marbles.core.MarbleHole;
import com.quavolia.marbles.core.marble.Marble;
import com.quavolia.marbles.core.marble.MarbleListener;
import com.quavolia.marbles.utils.MarbleUtils;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineGroup;
import org.beelinelibgdx.actors.BeelineLabel;
import org.beelinelibgdx.actors.ModelAndActorVisibilityContract;

class GameLevelGroup extends BeelineGroup implements MarbleListener {

	private GameModelService gameModelService = new GameModelService();
	private MarblesAssets assets;
	private MarblesGame game;
	private MarblesScreen screen;
	private GameContent gameContent;
	private final GameModel gameModel;
	private final ModelAndActorVisibilityContract<Marble, MarbleActor> marbleContract;
	private final ModelAndActorVisibilityContract<MarbleHole, MarbleHoleActor> holeContract;
	private final BeelineLabel hudText;
	private final BeelineLabel hudTextRight;

	public GameLevelGroup(MarblesAssets assets, MarblesGame game, MarblesScreen screen, GameContent gameContent, GameModel gameModel) {
		this.assets = assets;
		this.game = game;
		this.screen = screen;
		this.gameContent = gameContent;
		this.gameModel = gameModel;

		// Add this class as the marble's listener
		gameModel.getMarble().getMarbleListeners().add(this);

		// Create the contract for managing the visibility of the marble actor
		marbleContract = new ModelAndActorVisibilityContract<Marble, MarbleActor>(this, Lists.newArrayList(gameModel.getMarble()), Lists.newArrayList()) {

			@Override
			public void forEachFrame(Marble model, MarbleActor actor) {
				// Only a live marble follows its model; otherwise the actor keeps whatever
				// position its own actions give it.
				if (model.isAlive()) {
					actor.setPosition(model.getPosition().x, model.getPosition().y, Align.center);
				}
			}

			@Override
			public MarbleActor createActor(Marble model) {
				MarbleActor marbleActor = new MarbleActor(assets, model);
				// The actor also listens to the marble so it can play its own bump and hole
				// sounds.
				gameModel.getMarble().getMarbleListeners().add(marbleActor);
				return marbleActor;
			}
		};

		// Create the contract for managing the visibility of the hole actors
		holeContract = new ModelAndActorVisibilityContract<MarbleHole, MarbleHoleActor>(this, Lists.newArrayList(gameModel.getLevelMap().getMarbleHoles()), Lists.newArrayList()) {

			@Override
			public void forEachFrame(MarbleHole model, MarbleHoleActor actor) {
				actor.setPosition(model.getPosition().x, model.getPosition().y, Align.center);
			}

			@Override
			public MarbleHoleActor createActor(MarbleHole model) {
				return new MarbleHoleActor(assets, GameLevelGroup.this, model);
			}
		};

		// Holes are refreshed only here, so the hole set stays fixed for the life of this group;
		// the marble contract is refreshed again on each act call.
		holeContract.refresh();
		marbleContract.refresh();

		StickActor leftStickActor = new StickActor(assets, gameModel.getControls().getLeftStick(), Align.topRight);
		StickActor rightStickActor = new StickActor(assets, gameModel.getControls().getRightStick(), Align.topLeft);

		addActor(new FloorActor(assets, gameModel.getControls()));
		addActor(leftStickActor);
		addActor(rightStickActor);
		BeelineActor headerRect = new BeelineActor(assets.createSprite(() -> "square"), screen.getWidth(), 100f);
		// Pins a 100-unit strip to the top edge; the HUD labels sit 50 below the top, inside it.
		headerRect.setPosition(0, screen.getHeight() - headerRect.getHeight());
		headerRect.getColor().a = 0.75f;
		addActor(headerRect);

		// HUD text
		hudText = new BeelineLabel("", assets.getSkin());
		hudText.setFontScale(1.2f);
		hudText.setColor(Color.BLACK);
		addActor(hudText);

		// HUD text right
		hudTextRight = new BeelineLabel("", assets.getSkin());
		hudTextRight.setFontScale(1.2f);
		hudTextRight.setColor(Color.BLACK);
		addActor(hudTextRight);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The model advances one step per act() call. The frame delta is not passed on, so ticks
		// count frames.
		gameModelService.eachTick(gameModel);
		// Re-syncs the marble actor after the model has moved this tick.
		marbleContract.refresh();

		// HUD
		String leftText = "Level : " + getGameModel().getLevelMap().getLevel();
		String rightText;
		if (gameContent.getMode().equals(GameMode.NORMAL)) {
			// Personal bests are stored per level under a key prefix plus the level number; a
			// missing value reads as Float.MAX_VALUE and shows as a dash.
			float pb = assets.getPreferences().getFloat(Constants.LEVEL_PB_PREFIX + gameModel.getLevelMap().getLevel(), Float.MAX_VALUE);
			leftText += "   Time : " + MarbleUtils.renderTime(gameModel.getTicks());
			rightText = "Personal Best : " + (pb == Float.MAX_VALUE ? "-" : MarbleUtils.renderTime(pb));
		} else if (gameContent.getMode().equals(GameMode.SURVIVAL)) {
			// Survival keeps one best streak with no level suffix; a missing value reads as
			// Integer.MAX_VALUE and shows as a dash.
			int bestStreak = assets.getPreferences().getInteger(Constants.LEVEL_SURVIVAL_PB_PREFIX, Integer.MAX_VALUE);
			rightText = "Best Streak : " + (bestStreak == Integer.MAX_VALUE ? "-" : bestStreak);
		} else {
			// Only NORMAL and SURVIVAL build a HUD; any other mode throws here.
			throw new IllegalStateException();
		}
		hudText.setText(leftText);
		hudTextRight.setText(rightText);
		// The left label is anchored 40 in from the left edge and the right label 40 in from the
		// right edge, both 50 below the top.
		hudText.setPositionAndResize(40, screen.getHeight() - 50, Align.left);
		hudTextRight.setPositionAndResize(screen.getWidth() - 40, screen.getHeight() - 50, Align.right);
	}

	@Override
	public void onMarbleDownHole(Marble marble, MarbleHole hole) {
		final boolean newPersonalBest;
		if (hole.isWinningHole()) {
			if (gameContent.getMode().equals(GameMode.NORMAL)) {
				// MAX_LEVEL is raised to the finished level plus one and is never lowered:
				// finishing level 3 with a stored 2 saves 4, while finishing level 1 with a stored
				// 2 leaves it unchanged.
				int maxLevel = assets.getPreferences().getInteger(Constants.MAX_LEVEL);
				int completedLevel = gameModel.getLevelMap().getLevel() + 1;
				if (completedLevel > maxLevel) {
					assets.getPreferences().putInteger(Constants.MAX_LEVEL, completedLevel);
					assets.getPreferences().flush();
				}
				int currentLevel = gameModel.getLevelMap().getLevel();
				float pb = assets.getPreferences().getFloat(Constants.LEVEL_PB_PREFIX + currentLevel, Float.MAX_VALUE);
				// The tick count is the run time, and only a strictly lower value is a new best,
				// so tying the stored best does not count.
				float time = gameModel.getTicks();
				if (time < pb) {
					assets.getPreferences().putFloat(Constants.LEVEL_PB_PREFIX + currentLevel, time);
					assets.getPreferences().flush();
					newPersonalBest = true;
				} else {
					newPersonalBest = false;
				}
			} else if (gameContent.getMode().equals(GameMode.SURVIVAL)) {
				// With no stored streak, libgdx Preferences reads 0 here, so winning any level
				// above 0 records a new best.
				int bestStreak = assets.getPreferences().getInteger(Constants.LEVEL_SURVIVAL_PB_PREFIX);
				int currentLevel = gameModel.getLevelMap().getLevel();
				if (currentLevel > bestStreak) {
					assets.getPreferences().putInteger(Constants.LEVEL_SURVIVAL_PB_PREFIX, currentLevel);
					assets.getPreferences().flush();
					newPersonalBest = true;
				} else {
					newPersonalBest = false;
				}
			} else {
				throw new IllegalStateException();
			}
		} else {
			// Losing holes never count as a personal best.
			newPersonalBest = false;
		}
		// Optional.get throws if no visible actor matches this marble. The actor slides to the
		// hole centre and fades out over 0.25 s, and the popup opens only after the same 0.25 s
		// delay, so the animation finishes first. The popup cannot be cancelled.
		marbleContract.getVisibleActors().stream().filter(actor -> actor.getModel().equals(marble)).findFirst().get().addAction(
				Actions.parallel(
						Actions.moveToAligned(hole.getPosition().x, hole.getPosition().y, Align.center, 0.25f, Interpolation.swingOut),
						Actions.fadeOut(0.25f),
						Actions.sequence(
								Actions.delay(0.25f),
								Actions.run(() -> gameContent.showPopupCantCancel(new GameOverPopup(assets, game, gameContent, hole.isWinningHole(), newPersonalBest)))
						)

				)
		);
	}

	@Override
	public void onMarbleBump(Marble marble) {
		// Marble actors listen for this directly
	}

	public GameModel getGameModel() {
		return gameModel;
	}

	public void onScreenUnset() {
        // Stop all marble looping sounds
		marbleContract.getVisibleActors().stream().forEach(actor -> actor.stopSounds());
	}

	public void onPopupClosed() {
		// Nothing to do
	}

	public void onPopupOpened() {
		// Nothing to do
	}
}
