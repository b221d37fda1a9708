/*
 * Drives the real game in an LWJGL3 window on its own thread, built with the launcher's
 * configuration and preferences kept in a temporary directory. Platform calls are recorded as
 * strings instead of being printed. The window stays open for the whole class. Each test clears
 * the preferences, sets those it needs and rebuilds the game with start. Every read or change of
 * game state is posted through onWindow to the render thread, and input goes straight to the
 * screen's input processor. frames and settle wait for the game to advance and for actions to
 * finish.
 */
package com.quavolia.marbles.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quavolia.marbles.controls.Stick;
import com.quavolia.marbles.core.GameModel;
import com.quavolia.marbles.core.MarbleHole;
import com.quavolia.marbles.desktop.DesktopLauncher;
import com.quavolia.marbles.desktop.DesktopPlatformUtils;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The screens in a real window: the game as DesktopLauncher starts it, driven through the
 * screen's input processor as keys, clicks and drags reach it.
 */
public class GameWindowTest {

    /**
     * Written on the window thread and read on the test thread, hence a copy-on-write list.
     */
    private static final List<String> calls = new CopyOnWriteArrayList<>();
    private static MarblesGame game;
    private static Thread window;
    /**
     * Set by each posted task; volatile so that the test thread's check in onWindow sees it.
     */
    private static volatile Thread windowThread;

    @BeforeClass
    public static void openTheWindow() throws Exception {
        // Preferences go to a fresh temporary directory, so the tests never read or write the
        // player's own.
        Lwjgl3ApplicationConfiguration configuration = DesktopLauncher.createConfiguration();
        configuration.setPreferencesConfig(Files.createTempDirectory("prefs").toString(), com.badlogic.gdx.Files.FileType.Absolute);
        game = new MarblesGame(new DesktopPlatformUtils() {
            @Override
            protected void print(String call) {
                // Records each platform call, such as "signIn()" or "showLevelLeaderboard(3)", for
                // the tests to assert on.
                calls.add(call);
            }
        });
        // The Lwjgl3Application constructor runs the render loop until exit and does not return,
        // so it gets its own thread.
        window = new Thread(() -> new Lwjgl3Application(game, configuration));
        window.start();
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 seconds for create to set the first screen; the tests assume it did.
        while (game.getScreen() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    @AfterClass
    public static void closeTheWindow() throws Exception {
        Gdx.app.exit();
        window.join(10000);
    }

    @Before
    public void clearThePreferences() {
        // Clears every key, such as maxLevel, so that each test sees only what it sets itself.
        prefs(Preferences::clear);
    }

    @Test
    public void theStartShowsTheMenuWithThePickerAtTheHighestLevel() {
        prefs(prefs -> prefs.putInteger("maxLevel", 3));
        start();
        // The game signs in when it is created.
        assertTrue(calls.contains("signIn()"));
        assertTrue(content() instanceof MenuContent);
        // With maxLevel 3, the picker offers levels 1 to 3, no level 4, and opens on the highest.
        assertEquals(3, picker().getSelectedLevel());
        List<String> buttons = buttonTexts(root());
        assertTrue(buttons.containsAll(List.of("Time Trial", "1", "2", "3", "Survival Mode", "Leaderboards")));
        assertFalse(buttons.contains("4"));

        tap("Leaderboards");
        assertTrue(calls.contains("showAllLeaderboards()"));
        // A stage point near the bottom centre, where the test expects the Facebook link to be.
        click(new Vector2(720, 20));
        assertTrue(calls.contains("openFB(000000000000000, ExamplePage)"));
    }

    @Test
    public void aTapSelectsALevelAndASwipeSnapsToTheNearest() {
        prefs(prefs -> prefs.putInteger("maxLevel", 5));
        start();
        tap("4");
        assertEquals(4, picker().getSelectedLevel());

        Vector2 four = center(button("4"));
        // Drags right by 100 screen pixels in ten steps of 10 and holds for 5 frames before
        // letting go.
        input(in -> {
            in.touchDown((int) four.x, (int) four.y, 0, Input.Buttons.LEFT);
            for (int i = 1; i <= 10; i++) {
                in.touchDragged((int) four.x + i * 10, (int) four.y, 0);
            }
        });
        frames(5);
        input(in -> in.touchUp((int) four.x + 100, (int) four.y, 0, Input.Buttons.LEFT));
        settle();
        int selected = picker().getSelectedLevel();
        assertTrue(selected < 4);
        ScrollPane row = (ScrollPane) all(picker()).stream().filter(it -> it instanceof ScrollPane).findFirst().get();
        // Each level slot is 200 units wide with level 1 at 0, so the snapped scroll is (selected
        // − 1)·200, e.g. 400 for level 3.
        assertEquals((selected - 1) * 200, onWindow(row::getScrollX), 0);
    }

    @Test
    public void timeTrialPlaysTheLevelWithItsHudAndSticks() {
        // A best of 90 ticks is shown as 1.50 seconds.
        prefs(prefs -> prefs.putFloat("levelPB1", 90));
        start();
        tap("Time Trial");
        assertEquals(GameMode.NORMAL, ((GameContent) content()).getMode());
        assertEquals(1, model().getLevelMap().getLevel());
        assertTrue(labelTexts(root()).containsAll(List.of("Level : 1   Time : 0.00", "Personal Best : 1.50")));

        frames(10);
        assertFalse(model().isStarted());
        // Holding A for 30 frames starts the game and raises the left stick above 300, so the
        // marble rolls right; releasing A returns the stick's state to MIDDLE.
        input(in -> in.keyDown(Input.Keys.A));
        frames(30);
        input(in -> in.keyUp(Input.Keys.A));
        Stick left = model().getControls().getLeftStick();
        assertTrue(model().isStarted());
        assertTrue(model().getTicks() > 0);
        assertEquals(Stick.StickState.MIDDLE, left.getState());
        assertTrue(left.getStickY() > 300);
        assertTrue(model().getMarble().getPosition().x > 720);

        // A point in the stage's right half, to drag the right stick.
        Vector2 right = onWindow(() -> screen().stageToScreenCoordinates(new Vector2(1200, 1000)));
        input(in -> {
            in.touchDown((int) right.x, (int) right.y, 0, Input.Buttons.LEFT);
            // Screen y grows downward, so 50 pixels up on screen; at 3.2 stage units per pixel the
            // stick goes from 200 to 360.
            in.touchDragged((int) right.x, (int) right.y - 50, 0);
            in.touchUp((int) right.x, (int) right.y - 50, 0, Input.Buttons.LEFT);
        });
        frames(10);
        assertEquals(200 + 50 * 3.2f, model().getControls().getRightStick().getStickY(), 0.5f);

        back();
        tap("Time Trial");
        frames(10);
        // A new Time Trial gets a new model, with the sticks back at 200 and the game not started.
        assertEquals(200, model().getControls().getRightStick().getStickY(), 0);
        assertFalse(model().isStarted());
    }

    @Test
    public void winningKeepsTheBestAndOffersTheNextLevel() {
        start();
        tap("Time Trial");
        startTheClock();
        rollInto(true);
        int ticks = model().getTicks();
        // Winning level 1 raises maxLevel to 2 and stores the tick count as levelPB1.
        assertEquals(2, onWindow(() -> game.getMarblesAssets().getPreferences().getInteger("maxLevel")).intValue());
        assertEquals(ticks, onWindow(() -> game.getMarblesAssets().getPreferences().getFloat("levelPB1", 0)), 0);
        AbstractPopup popup = content().getPopup();
        assertTrue(labelTexts(popup).containsAll(List.of("Level Complete", String.format("%.2f secs", ticks / 60f), "A new personal best!")));
        assertEquals(List.of("Main Menu", "Restart", "Next Level", "Leaderboard"), buttonTexts(popup));
        assertTrue(calls.containsAll(List.of("submitToTimeTrialLeaderboard(1)", "submitToLevelLeaderboard(1, " + ticks + ")")));

        Vector2 next = center(button("Next Level"));
        // Two presses 5 frames apart: after the first, the popup is unset but still on screen
        // while it leaves, and the game must still reach only level 2.
        press(next);
        frames(5);
        press(next);
        assertNull(content().getPopup());
        assertSame(content(), onWindow(popup::getParent));
        settle();
        assertNull(onWindow(popup::getParent));
        assertEquals(2, model().getLevelMap().getLevel());
    }

    @Test
    public void losingOffersARestartTheLeaderboardAndTheMenu() {
        prefs(prefs -> prefs.putInteger("maxLevel", 3));
        start();
        tap("Time Trial");
        startTheClock();
        GameModel lost = model();
        // A losing hole leaves maxLevel at 3 and offers no Next Level.
        rollInto(false);
        AbstractPopup popup = content().getPopup();
        assertTrue(labelTexts(popup).contains("Level Failed"));
        assertEquals(List.of("Main Menu", "Restart", "Leaderboard"), buttonTexts(popup));
        assertEquals(3, onWindow(() -> game.getMarblesAssets().getPreferences().getInteger("maxLevel")).intValue());

        // A tap outside the panel must not close this popup.
        click(new Vector2(100, 100));
        assertSame(popup, content().getPopup());
        Label title = (Label) all(popup).stream().filter(it -> it instanceof Label && ((Label) it).getText().toString().equals("Level Failed")).findFirst().get();
        assertEquals(550, onWindow(() -> title.getX() + title.getWidth() / 2), 1);
        Vector2 start = onWindow(() -> new Vector2(popup.getX(), popup.getY()));
        // Grabs the panel and drags it 40 screen pixels in two steps; the test expects it to
        // follow only 20 of them, 64 stage units at 3.2 per pixel, within 4.
        Vector2 panel = onWindow(() -> popup.localToScreenCoordinates(new Vector2(550, 600)));
        input(in -> {
            in.touchDown((int) panel.x, (int) panel.y, 0, Input.Buttons.LEFT);
            in.touchDragged((int) panel.x + 20, (int) panel.y + 20, 0);
            in.touchDragged((int) panel.x + 40, (int) panel.y + 40, 0);
            in.touchUp((int) panel.x + 40, (int) panel.y + 40, 0, Input.Buttons.LEFT);
        });
        assertEquals(start.x + 20 * 3.2f, onWindow(popup::getX), 4);

        tap("Leaderboard");
        assertTrue(calls.contains("showLevelLeaderboard(3)"));
        tap("Restart");
        assertNull(content().getPopup());
        // Restart builds a new model for the same level, with the clock at 0.
        assertNotSame(lost, model());
        assertEquals(3, model().getLevelMap().getLevel());
        assertEquals(0, model().getTicks());

        startTheClock();
        rollInto(false);
        tap("Main Menu");
        assertTrue(content() instanceof MenuContent);

        AbstractPopup held = onWindow(() -> {
            // A bare popup shown on the menu with showPopupCantCancel; a tap outside must leave it
            // in place.
            AbstractPopup shown = new AbstractPopup(game.getMarblesAssets(), content(), 600, 400, null) {};
            content().showPopupCantCancel(shown, true);
            return shown;
        });
        settle();
        click(new Vector2(100, 100));
        assertSame(held, content().getPopup());
    }

    @Test
    public void survivalKeepsTheBestStreakAndCountsTheLevelsSurvived() {
        start();
        tap("Survival Mode");
        assertEquals(GameMode.SURVIVAL, ((GameContent) content()).getMode());
        // With no survivalPB saved, the best streak shows "-".
        assertTrue(labelTexts(root()).contains("Best Streak : -"));
        startTheClock();
        rollInto(true);
        assertEquals(1, onWindow(() -> game.getMarblesAssets().getPreferences().getInteger("survivalPB")).intValue());
        assertTrue(labelTexts(content().getPopup()).contains("1 level survived"));
        assertEquals(List.of("Main Menu", "Next Level"), buttonTexts(content().getPopup()));
        // Survival submits only to its own leaderboard, with the streak of 1.
        assertEquals(List.of("submitToSurvivalLeaderboard(1)"), calls.stream().filter(it -> it.startsWith("submit")).collect(Collectors.toList()));

        tap("Next Level");
        assertTrue(labelTexts(root()).contains("Best Streak : 1"));
        startTheClock();
        rollInto(false);
        // A loss after one win still reports the single level survived.
        assertTrue(labelTexts(content().getPopup()).contains("1 level survived"));
        assertEquals(List.of("Main Menu", "Leaderboard"), buttonTexts(content().getPopup()));
        tap("Leaderboard");
        assertTrue(calls.contains("showSurvivalLeaderboard()"));
    }

    @Test
    public void backGoesToThePopupThenFromTheGameToTheMenuAndNoFurther() {
        start();
        AbstractMarblesScreenContent menu = content();
        tap("Time Trial");
        startTheClock();
        rollInto(false);
        AbstractPopup popup = content().getPopup();
        back();
        // Back while a popup is open keeps the popup and the game.
        assertSame(popup, content().getPopup());
        assertTrue(content() instanceof GameContent);

        tap("Restart");
        back();
        // Back from a game returns to the same menu content, and back on the menu changes nothing.
        assertSame(menu, content());
        back();
        assertSame(menu, content());
    }

    /**
     * Escape acts as the back key; settle waits out the change of screen.
     */
    private static void back() {
        input(in -> in.keyDown(Input.Keys.ESCAPE));
        settle();
    }

    private static void startTheClock() {
        // Holds semicolon for three frames, a stick move that the tests use to start the clock.
        input(in -> in.keyDown(Input.Keys.SEMICOLON));
        frames(3);
        input(in -> in.keyUp(Input.Keys.SEMICOLON));
    }

    /**
     * Levels the floor under a hole with the marble above it, then waits for the popup.
     */
    private static void rollInto(boolean winning) {
        onWindow(() -> {
            GameModel model = model();
            MarbleHole hole = model.getLevelMap().getMarbleHoles().stream()
                    .filter(it -> it.isWinningHole() == winning).findFirst().get();
            // Both sticks at the hole's height minus 50 make a flat floor, with the marble 50
            // above it, as in the rules test. Placing it over the hole with no sideways speed lets
            // it drop in.
            model.getControls().getLeftStick().setStickY(hole.getPosition().y - 50);
            model.getControls().getRightStick().setStickY(hole.getPosition().y - 50);
            model.getMarble().getPosition().x = hole.getPosition().x;
            model.getMarble().getVelocity().x = 0;
            return null;
        });
        // Up to 300 frames for the popup to appear, then settle lets its entrance finish.
        for (int i = 0; i < 300 && content().getPopup() == null; i++) {
            frames(1);
        }
        settle();
    }

    private static GameModel model() {
        return onWindow(() -> ((GameContent) screen().getScreenContent()).getGameModel());
    }

    private static void start() {
        calls.clear();
        onWindow(() -> {
            // create rebuilds the game and reads the preferences again, which is why prefs flushes
            // its changes first.
            game.create();
            return null;
        });
        settle();
    }

    private static void prefs(Consumer<Preferences> change) {
        onWindow(() -> {
            Preferences preferences = game.getMarblesAssets().getPreferences();
            change.accept(preferences);
            // Flushed so that a following create reads the change.
            preferences.flush();
            return null;
        });
    }

    private static MarblesScreen screen() {
        return (MarblesScreen) game.getScreen();
    }

    private static AbstractMarblesScreenContent content() {
        return onWindow(() -> screen().getScreenContent());
    }

    private static Group root() {
        return onWindow(() -> screen().getRoot());
    }

    private static LevelPicker picker() {
        return (LevelPicker) all(root()).stream().filter(it -> it instanceof LevelPicker).findFirst().get();
    }

    private static List<Actor> all(Group group) {
        return onWindow(() -> {
            // Depth first in child order, so the first match of a filter is the topmost in tree
            // order.
            List<Actor> found = new ArrayList<>();
            collect(group, found);
            return found;
        });
    }

    private static void collect(Group group, List<Actor> found) {
        for (Actor child : group.getChildren()) {
            found.add(child);
            if (child instanceof Group) {
                collect((Group) child, found);
            }
        }
    }

    private static List<String> buttonTexts(Group group) {
        return all(group).stream().filter(it -> it instanceof TextButton)
                .map(it -> ((TextButton) it).getText().toString()).filter(it -> !it.isEmpty()).collect(Collectors.toList());
    }

    private static List<String> labelTexts(Group group) {
        // Leaves out a TextButton's own label, which would otherwise repeat the button's text.
        return all(group).stream().filter(it -> it instanceof Label && !(it.getParent() instanceof TextButton))
                .map(it -> ((Label) it).getText().toString()).collect(Collectors.toList());
    }

    private static TextButton button(String text) {
        return (TextButton) all(root()).stream()
                .filter(it -> it instanceof TextButton && ((TextButton) it).getText().toString().equals(text))
                .findFirst().get();
    }

    private static Vector2 center(Actor actor) {
        return onWindow(() -> actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    private static void tap(String text) {
        tapAt(center(button(text)));
    }

    private static void click(Vector2 world) {
        // stageToScreenCoordinates writes into its argument, so it is given a copy.
        tapAt(onWindow(() -> screen().stageToScreenCoordinates(world.cpy())));
    }

    private static void tapAt(Vector2 point) {
        press(point);
        settle();
    }

    /**
     * A down and up at one point with no waiting, so two presses can fall before an animation
     * ends.
     */
    private static void press(Vector2 point) {
        input(in -> {
            in.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
            in.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        });
    }

    private static void input(Consumer<InputProcessor> events) {
        onWindow(() -> {
            // Events go straight to the current input processor on the render thread, without
            // passing through the window system.
            events.accept(Gdx.input.getInputProcessor());
            return null;
        });
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each posted no-op waits for the render loop to run its queued tasks once, so count
            // calls wait out at least count frames.
            onWindow(() -> null);
        }
    }

    /**
     * Waits until no actor is moving, scaling or fading.
     */
    private static void settle() {
        for (int i = 0; i < 600; i++) {
            // Checks up to 600 times, each a frame; once no actor holds an action, two more frames
            // let the last changes take effect.
            if (!onWindow(() -> all(screen().getRoot()).stream().anyMatch(it -> it.hasActions()))) {
                frames(2);
                return;
            }
        }
        throw new AssertionError("the screen never settled");
    }

    private static <T> T onWindow(Callable<T> task) {
        // Calls made from inside a task, such as all within settle's check, run at once: posting
        // would wait on the loop, which is busy running the current task.
        if (Thread.currentThread() == windowThread) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            // Records the render thread before running the task, so nested calls inside it already
            // take the direct path.
            windowThread = Thread.currentThread();
            try {
                result.complete(task.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            // Waits up to 20 seconds; a failure thrown inside the task, assertions included,
            // reaches the test wrapped in a RuntimeException.
            return result.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
