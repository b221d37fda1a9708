/*
 * Moves a live marble along the tilted floor each tick. The floor angle sets an acceleration,
 * friction damps the velocity, the marble rides the line between the stick ends and bounces off
 * either end, and reaching any hole stops the game.
 */
package com.quavolia.marbles.marble;

import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.controls.Stick;
import com.quavolia.marbles.core.ControlsService;
import com.quavolia.marbles.core.GameModel;
import com.quavolia.marbles.core.MarbleHole;
import com.quavolia.marbles.core.marble.Marble;
import com.quavolia.marbles.utils.MathUtils;

import java.util.Optional;

public class MarbleService {

	private ControlsService controlsService = new ControlsService();

	public void eachTick(GameModel gameModel, Marble marble) {
		if (marble.isAlive()) {

			Stick leftStick = gameModel.getControls().getLeftStick();
			Stick rightStick = gameModel.getControls().getRightStick();

			float angle = controlsService.getFloorAngle(gameModel.getControls());
			float signOfAngle = (angle < 0 ? -1 : 1);
			// cos(angle) - 1 is zero when the floor is level and grows more negative with tilt,
			// and the sign makes the push oppose the angle's sign. At 10 degrees, 0.9848 - 1 =
			// -0.0152, giving -0.0152 times MARBLE_ROLL_SPEED; at -10 degrees it is +0.0152 times
			// it.
			float cosineDrop = (float) (Math.cos(Math.toRadians(angle)) - 1);
			float acceleration = cosineDrop * signOfAngle;
			float actualAcceleration = acceleration * Constants.MARBLE_ROLL_SPEED;
			marble.getVelocity().x += actualAcceleration;
			marble.getVelocity().x *= Constants.FRICTION;

			marble.getPosition().x += marble.getVelocity().x;

			float slope = (float) (Math.tan(Math.toRadians(angle)));
			float distance = marble.getPosition().x - leftStick.getStickX();
			// Y lies on the line through the left stick end with slope tan(angle), lifted half a
			// diameter so the marble sits on top of the floor. At 45 degrees and 100 to the right
			// of the left stick, Y is the stick's Y plus 100 plus 50.
			marble.getPosition().y = leftStick.getStickY() + slope * distance + marble.getDiameter() / 2;

			float minX = leftStick.getStickX() + marble.getDiameter() / 2;
			float maxX = rightStick.getStickX() - marble.getDiameter() / 2;
			// Past either end, the marble is clamped, its velocity reverses at half strength, and
			// listeners hear a bump.
			if (marble.getPosition().x < minX) {
				marble.getPosition().x = minX;
				marble.getVelocity().x *= -0.5f;
				marble.getMarbleListeners().stream().forEach(it -> it.onMarbleBump(marble));
			} else if (marble.getPosition().x > maxX) {
				marble.getPosition().x = maxX;
				marble.getVelocity().x *= -0.5f;
				marble.getMarbleListeners().stream().forEach(it -> it.onMarbleBump(marble));
			}

			// A hole catches the marble when the centres are closer than a third of the marble's
			// diameter (about 33.3), and the first such hole in list order is taken. With CHEAT
			// set, the game still stops running, but the marble stays alive and no listener is
			// told.
			Optional<MarbleHole> marbleHole = gameModel.getLevelMap().getMarbleHoles().stream().filter(it ->
				MathUtils.getDistance(marble.getPosition().x, marble.getPosition().y, it.getPosition().x, it.getPosition().y) < marble.getDiameter() / 3
			).findFirst();
			if (marbleHole.isPresent()) {
				gameModel.setRunning(false);
				if (!Constants.CHEAT) {
					marble.setAlive(false);
					marble.getMarbleListeners().stream().forEach(it -> it.onMarbleDownHole(marble, marbleHole.get()));
				}
			}

		}
	}

}
