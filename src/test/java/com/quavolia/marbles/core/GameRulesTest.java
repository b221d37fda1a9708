/*
 * Checks the rules of play on plain objects, with no window. LevelService maps are repeatable for
 * a seed and level, with a hole count set by level and one winning hole. GameModelService.eachTick
 * moves the sticks, starts and counts the clock and rolls the marble down the slope between the
 * sticks. The marble bounces at the map's ends and stops the game in a hole, with MarbleListener
 * told of each event. The heard list collects those events in order.
 */
package com.quavolia.marbles.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavolia.marbles.controls.Stick;
import com.quavolia.marbles.core.marble.Marble;
import com.quavolia.marbles.core.marble.MarbleListener;
import com.quavolia.marbles.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.beelinelibgdx.util.Point;
import org.junit.Test;

/**
 * The rules the game rests on: the map, the sticks, the clock and the marble.
 */
public class GameRulesTest {

    private final LevelService levelService = new LevelService();
    private final GameModelService gameModelService = new GameModelService();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void theSameSeedAndLevelGiveTheSameMap() {
        // Two maps from seed 3 and level 7 must match hole by hole, in position and in which hole
        // wins.
        List<MarbleHole> first = levelService.generateMap(3, 7).getMarbleHoles();
        List<MarbleHole> second = levelService.generateMap(3, 7).getMarbleHoles();
        assertEquals(first.size(), second.size());
        for (int i = 0; i < first.size(); i++) {
            assertEquals(first.get(i).getPosition().x, second.get(i).getPosition().x, 0);
            assertEquals(first.get(i).getPosition().y, second.get(i).getPosition().y, 0);
            assertEquals(first.get(i).isWinningHole(), second.get(i).isWinningHole());
        }
    }

    @Test
    public void theHoleCountFollowsTheLevel() {
        // Pairs of level and expected hole count: five holes per level up to 25 at level 5, but
        // only one more from level 40 (130) to level 44 (131).
        int[][] levelAndHoles = {{1, 5}, {4, 20}, {5, 25}, {40, 130}, {44, 131}};
        for (int[] expected : levelAndHoles) {
            assertEquals(expected[1], levelService.generateMap(3, expected[0]).getMarbleHoles().size());
        }
    }

    @Test
    public void eachMapHasOneWinningHoleAndNoHoleAtTheStart() {
        for (int level = 1; level <= 45; level++) {
            int winning = 0;
            for (MarbleHole hole : levelService.generateMap(3, level).getMarbleHoles()) {
                // No hole's centre may lie within one diameter of (720, 200), the point the marble
                // starts from.
                assertTrue(MathUtils.getDistance(720, 200, hole.getPosition().x, hole.getPosition().y) >= hole.getDiameter());
                winning += hole.isWinningHole() ? 1 : 0;
            }
            assertEquals("level " + level, 1, winning);
        }
    }

    @Test
    public void theFirstStickMoveStartsTheGameAndTheClockCountsOnlyWhileRunning() {
        GameModel gameModel = emptyLevel();
        // With both sticks at rest, a tick neither starts the game nor counts.
        gameModelService.eachTick(gameModel);
        assertFalse(gameModel.isStarted());
        assertEquals(0, gameModel.getTicks());

        Stick leftStick = gameModel.getControls().getLeftStick();
        Stick rightStick = gameModel.getControls().getRightStick();
        leftStick.setState(Stick.StickState.UP);
        rightStick.setState(Stick.StickState.DOWN);
        gameModelService.eachTick(gameModel);
        gameModelService.eachTick(gameModel);
        gameModelService.eachTick(gameModel);
        assertTrue(gameModel.isStarted());
        assertTrue(gameModel.isRunning());
        // Three ticks move each stick 12 units from 200, 4 per tick, yet the clock reads 2: the
        // tick that starts the game is not counted.
        assertEquals(212, leftStick.getStickY(), 0);
        assertEquals(188, rightStick.getStickY(), 0);
        assertEquals(2, gameModel.getTicks());

        gameModel.setRunning(false);
        gameModelService.eachTick(gameModel);
        assertEquals(2, gameModel.getTicks());
    }

    @Test
    public void theMarbleRollsDownhillAndSitsOnTheFloor() {
        GameModel leftDown = emptyLevel();
        // Raising the right stick to 300 slopes the floor down to the left; the other model
        // mirrors it.
        leftDown.getControls().getRightStick().setStickY(300);
        GameModel rightDown = emptyLevel();
        rightDown.getControls().getLeftStick().setStickY(300);
        for (int i = 0; i < 10; i++) {
            gameModelService.eachTick(leftDown);
            gameModelService.eachTick(rightDown);
        }
        Point left = leftDown.getMarble().getPosition();
        Point right = rightDown.getMarble().getPosition();
        assertTrue(left.x < 720);
        assertTrue(right.x > 720);
        // Left stick at 200 and right at 300 across 1440 make the floor height 200 + 100·x/1440,
        // and the marble's centre sits 50 above it; at x = 720 that is 250 + 50 = 300.
        assertEquals(200 + 100 * left.x / 1440 + 50, left.y, 0.01);
    }

    @Test
    public void theMarbleBouncesBackAtAStickEndAndTellsItsListeners() {
        GameModel gameModel = emptyLevel();
        Marble marble = listenedMarble(gameModel);
        gameModel.getControls().getRightStick().setStickY(600);
        // Stops at the first event or after 300 ticks, so the assertion sees exactly what the
        // first bump produced.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            gameModelService.eachTick(gameModel);
        }
        assertEquals(List.of("bump"), heard);
        // A right stick at 600 rolls the marble left until x = 50, where it is turned back with a
        // positive x speed.
        assertEquals(50, marble.getPosition().x, 0);
        assertTrue(marble.getVelocity().x > 0);
    }

    @Test
    public void theMarbleFallsIntoAHoleAndTheGameStops() {
        for (boolean winning : new boolean[]{false, true}) {
            heard.clear();
            GameModel gameModel = emptyLevel();
            // A hole 50 above the flat floor at 200, under the marble's start at x = 720, so a
            // single tick drops it in.
            MarbleHole hole = new MarbleHole(new Point(720, 250));
            if (winning) {
                hole.setWinningHole();
            }
            gameModel.getLevelMap().getMarbleHoles().add(hole);
            Marble marble = listenedMarble(gameModel);
            // The game must be running for the tick to move the marble.
            gameModel.setRunning(true);
            gameModelService.eachTick(gameModel);
            // Winning or not, a hole ends the run and the marble, and the listener hears one event
            // naming the kind of hole.
            assertFalse(gameModel.isRunning());
            assertFalse(marble.isAlive());
            assertEquals(List.of("hole " + winning), heard);
        }
    }

    private GameModel emptyLevel() {
        // A model on level 1 with no holes until a test adds one to the map's list.
        return new GameModel(new LevelMap(1));
    }

    private Marble listenedMarble(GameModel gameModel) {
        Marble marble = gameModel.getMarble();
        marble.getMarbleListeners().add(new MarbleListener() {
            @Override
            public void onMarbleBump(Marble bumpedMarble) {
                // Each event must name the model's own marble.
                assertSame(marble, bumpedMarble);
                heard.add("bump");
            }

            @Override
            public void onMarbleDownHole(Marble fallen, MarbleHole marbleHole) {
                assertSame(marble, fallen);
                heard.add("hole " + marbleHole.isWinningHole());
            }
        });
        return marble;
    }
}
