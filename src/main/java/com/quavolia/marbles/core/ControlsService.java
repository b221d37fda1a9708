/*
 * Turns stick states into stick heights once per tick and derives the floor from the two stick
 * ends: its midpoint for drawing and its angle, which MarbleService and FloorActor both read. The
 * service keeps no state of its own; everything lives in the Controls and GameModel passed in.
 */
package com.quavolia.marbles.core;

import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.controls.Controls;
import com.quavolia.marbles.controls.Stick;
import com.quavolia.marbles.utils.MathUtils;

import org.beelinelibgdx.util.Point;

public class ControlsService {

	/**
	 * The start check runs before this tick's movement, so a stick that begins moving now starts
	 * the game on the next tick. Since each state is a single value, each stick moves by at most
	 * one STICK_SPEED step per call.
	 */
	public void eachTick(GameModel gameModel, Controls controls) {
		Stick leftStick = controls.getLeftStick();
		Stick rightStick = controls.getRightStick();
		// The game starts on the first tick either stick has left its starting Y.
		if (!gameModel.isStarted() && (leftStick.getStickY() != Constants.STICK_START_Y || rightStick.getStickY() != Constants.STICK_START_Y)) {
			gameModel.setStarted(true);
			gameModel.setRunning(true);
		}
		if (leftStick.getState().equals(Stick.StickState.UP)) {
			leftStick.setStickY(leftStick.getStickY() + Constants.STICK_SPEED);
		}
		if (leftStick.getState().equals(Stick.StickState.DOWN)) {
			leftStick.setStickY(leftStick.getStickY() - Constants.STICK_SPEED);
		}
		if (rightStick.getState().equals(Stick.StickState.UP)) {
			rightStick.setStickY(rightStick.getStickY() + Constants.STICK_SPEED);
		}
		if (rightStick.getState().equals(Stick.StickState.DOWN)) {
			rightStick.setStickY(rightStick.getStickY() - Constants.STICK_SPEED);
		}
	}

	/**
	 * Returns the midpoint of the segment between the stick ends; for example, left (0, 100) and
	 * right (1440, 300) give (720, 200).
	 */
	public Point getFloorMiddlePosition(Controls controls) {
		Stick leftStick = controls.getLeftStick();
		Stick rightStick = controls.getRightStick();

		float x = leftStick.getStickX() + (rightStick.getStickX() - leftStick.getStickX()) / 2;
		float y = leftStick.getStickY() + (rightStick.getStickY() - leftStick.getStickY()) / 2;
		return new Point(x, y);
	}

	/**
	 * MathUtils.getAngle is given the left then the right stick end; MarbleService treats the
	 * result as degrees and FloorActor passes it to setRotation.
	 */
	public float getFloorAngle(Controls controls) {
		Stick leftStick = controls.getLeftStick();
		Stick rightStick = controls.getRightStick();

		double angle = MathUtils.getAngle(
			leftStick.getStickX(),
			leftStick.getStickY(),
			rightStick.getStickX(),
			rightStick.getStickY()
		);
		return (float) angle;
	}

}
