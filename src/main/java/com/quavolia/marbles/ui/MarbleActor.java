/*
 * Draws a marble as a faint shadow, a reflection layer and a rotating back layer, and plays its
 * sounds. The roll sound loops with a volume that tracks horizontal speed, a bump sound plays on
 * collisions, and a win or lose sound plays when the marble drops into a hole. GameLevelGroup
 * positions it each frame through setPosition, which also spins the back layer and sets the roll
 * volume.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Align;
import com.quavolia.marbles.core.MarbleHole;
import com.quavolia.marbles.core.marble.Marble;
import com.quavolia.marbles.core.marble.MarbleListener;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineGroup;
import org.beelinelibgdx.actors.VisibleActor;

/**
 * Actor for drawing a marble.
 *
 */
public class MarbleActor extends BeelineGroup implements VisibleActor<Marble>, MarbleListener {

    public static final float SHADOW_MULTIPLIER = 1.4f;
    private float distanceLastMoved;
    private MarblesAssets assets;
    private final BeelineActor back;
    private Marble model;
    private final Sound rollSound;
    private final long rollSoundId;
    private final Sound bumpSound;

    public MarbleActor(MarblesAssets assets, Marble marble) {
        this.assets = assets;
        BeelineActor shadow = new BeelineActor(assets.createSprite(() -> "ballshadow"), marble.getDiameter() * SHADOW_MULTIPLIER, marble.getDiameter() * SHADOW_MULTIPLIER);
        // The shadow is 1.4 times the marble's size and centred on the marble's centre, so it
        // spills out evenly all round.
        shadow.setPosition(marble.getDiameter() / 2, marble.getDiameter() / 2, Align.center);
        shadow.getColor().a = 0.15f;
        addActor(shadow);

        BeelineActor front = new BeelineActor(assets.createSprite(() -> "ballreflect"), marble.getDiameter(), marble.getDiameter());
        addActor(front);

        back = new BeelineActor(assets.createSprite(() -> "ballback"), marble.getDiameter(), marble.getDiameter());
        // A centre origin makes rotation spin the ball in place.
        back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
        addActor(back);
        this.model = marble;
        setWidth(back.getWidth());
        setHeight(back.getHeight());

        // Create sounds
        rollSound = assets.getSound(MarblesAssets.ROLL_SOUND);
        // The roll loop starts at construction and runs until stopSounds; its id is kept so
        // setPosition can change this loop's volume.
        rollSoundId = rollSound.loop();
        bumpSound = assets.getSound(MarblesAssets.BUMP_SOUND);
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        float lastX = getX();
        super.setPosition(x, y, alignment);
        float newX = getX();
        // Only horizontal movement counts. Rotation is the distance divided by pi, signed by
        // direction: moving 10 units left gives diffX = 10 and rotates by about +3.18, while
        // moving right rotates the other way. Volume is distance / 20 capped at 1, so 10 units
        // gives 0.5 and 20 or more gives full volume.
        float diffX = lastX - newX;
        distanceLastMoved = Math.abs(diffX);
        float rads = distanceLastMoved / (float) Math.PI;
        back.rotateBy(rads * Math.signum(diffX));

        // Set volume of roll sound
        rollSound.setVolume(rollSoundId, Math.min(distanceLastMoved / 20f, 1.0f));
    }

    public void playBumpSound() {
        bumpSound.play();
    }

    public float getDistanceLastMoved() {
        return distanceLastMoved;
    }

    public Marble getModel() {
        return model;
    }

    @Override
    public void onMarbleDownHole(Marble marble, MarbleHole hole) {
        assets.getSound(hole.isWinningHole() ? MarblesAssets.WIN_SOUND : MarblesAssets.LOSE_SOUND).play();
    }

    @Override
    public void onMarbleBump(Marble marble) {
        // Bumps while the marble moves 2 units or less per frame stay silent.
        if (distanceLastMoved > 2) {
            playBumpSound();
        }
    }

    public void stopSounds() {
        bumpSound.stop();
        rollSound.stop();
    }
}
