/*
 * Shows one content actor at a time and swaps it with slide actions. Forward moves push the old
 * content onto a breadcrumb stack, and goBackOneContent pops it. While GameContent is shown, keys
 * set each stick's state, and touch drags set a target y for the left or right stick, depending on
 * which half of the screen the pointer is in. render then moves each stick toward its target by at
 * most Constants.MAX_1_FRAME_Y_DIST per frame. resetForAnotherLevel clears those targets, and
 * setGameContent calls it before each new level.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.quavolia.marbles.config.Constants;
import com.quavolia.marbles.controls.Stick;
import com.quavolia.marbles.core.GameModel;

import java.util.ListIterator;
import java.util.Stack;

import org.beelinelibgdx.actors.BeelineRemovable;
import org.beelinelibgdx.screens.BeelineScreen;

public class MarblesScreen extends BeelineScreen {

    /**
     * Length in seconds of every slide transition.
     */
    public static final float DURATION = 0.4f;
    public static final Interpolation INTERPOLATION = Interpolation.exp5;
    private AbstractMarblesScreenContent content;
    private final MarblesGame game;
    /**
     * The pointer y and stick y at touch start, so a drag moves the stick relative to where it
     * began.
     */
    private float startLMouseY;
    /**
     * Same role as startLMouseY: the stick's y when the left-half touch began.
     */
    private float startLControlY;
    /**
     * Pointer y, and below it stick y, at the start of a right-half touch.
     */
    private float startRMouseY;
    private float startRControlY;
    /**
     * Target y values from the last drag on each side. Null means no drag since the last reset,
     * and render then leaves that stick alone.
     */
    private Float targetLY;
    private Float targetRY;


    /**
     * Earlier contents, with the top at the end of the list. Pop returns the most recent one, and
     * the pruning loop walks backward from the end.
     */
    private Stack<AbstractMarblesScreenContent> breadcrumbStack;

    public MarblesScreen(MarblesGame game, Viewport viewport) {
        super(viewport);
        this.game = game;
        breadcrumbStack = new Stack<>();
    }

    /**
     * Going back: the old content slides right by one screen width. The new content jumps one
     * width left, then slides right into place, so with width W it moves 0 to -W to 0. Nothing is
     * pushed, so going back does not refill the stack.
     */
    protected void setScreenContentBack(AbstractMarblesScreenContent screenContent) {
        setScreenContent(screenContent, false,
                createSlideRightAction(),
                Actions.sequence(createSnapToLeftAction(), createSlideRightAction()));
    }

    protected void setScreenContent(AbstractMarblesScreenContent screenContent) {
        setScreenContent(screenContent, true);
    }

    /**
     * Going forward mirrors going back: the old content slides left, and the new one jumps to +W,
     * then slides left to 0.
     */
    protected void setScreenContent(AbstractMarblesScreenContent screenContent, boolean includeInBreadcrumbs) {
        setScreenContent(screenContent, includeInBreadcrumbs,
                createSlideLeftAction(),
                Actions.sequence(createSnapToRightAction(), createSlideLeftAction()));
    }

    protected void setScreenContentSnap(AbstractMarblesScreenContent screenContent, boolean includeInBreadcrumbs) {
        // Zero-length delays make the swap immediate. The old content is removed and the new one's
        // onScreenSet runs on the next act instead of after a slide.
        setScreenContent(screenContent, includeInBreadcrumbs, Actions.delay(0), Actions.delay(0));
    }


    protected void setScreenContent(AbstractMarblesScreenContent screenContent, boolean includeInBreadcrumbs, Action makeDisappear, Action makeAppear) {
        // On the first call there is no current content, so nothing is pushed, unset or animated
        // out.
        if(this.content != null) {
            if(includeInBreadcrumbs) {
                breadcrumbStack.add(this.content);
            }

            // onScreenUnset runs at once, while the old actor stays visible until its disappear
            // action ends and removeActor takes it off.
            this.content.onScreenUnset();

            //Move current content to suit
            this.content.addAction(Actions.sequence(
                    makeDisappear,
                    Actions.removeActor()));
        }

        this.content = screenContent;
        // The appear actions are relative moveBy steps, so the content must start at 0,0 for the
        // snap and slide to end exactly back at the origin.
        this.content.setPosition(0, 0);

        RunnableAction runnableAction = new RunnableAction();
        // onScreenSet is chained after makeAppear, so it runs only once the slide-in has finished,
        // not when the content is added.
        runnableAction.setRunnable(() -> screenContent.onScreenSet());

        //Move screen in to view
        this.content.addAction(Actions.sequence(
                makeAppear,
                runnableAction
                ));

        addActor(this.content);

        // Showing a STANDARD content drops any TEMPORARY entries at the top of the stack, so going
        // back skips over them.
        if(this.content.getBreadcrumbBehaviour().equals(AbstractMarblesScreenContent.BreadcrumbBehaviour.STANDARD)) {
            removeAnyTemporaryScreenContentsUntilNextStandard();
        }

        refresh();
    }

    /**
     * Walks from the top of the stack down, removing TEMPORARY entries until the first entry that
     * is not TEMPORARY. Example: [S1, T1, T2] becomes [S1], while [T0, S1, T1] becomes [T0, S1]
     * because the walk stops at S1. An empty stack is left as is.
     */
    private void removeAnyTemporaryScreenContentsUntilNextStandard() {
        boolean hitStandard = false;
        ListIterator<AbstractMarblesScreenContent> breadcrumbListIterator = breadcrumbStack.listIterator(breadcrumbStack.size());
        while(breadcrumbListIterator.hasPrevious() && !hitStandard) {
            AbstractMarblesScreenContent marblesScreenContent = breadcrumbListIterator.previous();

            if(marblesScreenContent.getBreadcrumbBehaviour().equals(AbstractMarblesScreenContent.BreadcrumbBehaviour.TEMPORARY)) {
                breadcrumbListIterator.remove();
            } else {
                hitStandard = true;
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);


        if(getScreenContent() instanceof GameContent) {
            GameModel gameModel = ((GameContent)getScreenContent()).getGameModel();
            Stick leftStick = gameModel.getControls().getLeftStick();
            Stick rightStick = gameModel.getControls().getRightStick();

            // Maximum distance a stick may move in one frame, so the stick follows a drag
            // gradually instead of jumping.
            float tempo = Constants.MAX_1_FRAME_Y_DIST;

            if(targetLY != null) {
                // Steps toward the target, then snaps once close. Example with a step of 10 and a
                // gap of 25: the stick moves 10, then 10, then snaps the last 5. A gap exactly
                // equal to the step takes one full step instead of a snap.
                float diff = targetLY - leftStick.getStickY();
                if(StrictMath.abs(diff) < tempo) {
                    leftStick.setStickY(targetLY);
                } else {
                    float change = diff > 0 ? tempo : -tempo;
                    leftStick.setStickY(leftStick.getStickY() + change);
                }
            }

            if(targetRY != null) {
                float diff = targetRY - rightStick.getStickY();
                if(StrictMath.abs(diff) < tempo) {
                    rightStick.setStickY(targetRY);
                } else {
                    float change = diff > 0 ? tempo : -tempo;
                    rightStick.setStickY(rightStick.getStickY() + change);
                }
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // Forwards to the current content, so the content is re-laid out whenever the screen
        // refreshes.
        getScreenContentAsRemoveable().refresh();
    }

    @Override
    public void onBack() {
        // The back key is handled by the current content, which can choose to call
        // goBackOneContent.
        getScreenContent().onBack();
    }

    public void goBackOneContent() {
        // With an empty stack, going back does nothing.
        if(!breadcrumbStack.isEmpty()) {
            setScreenContentBack(breadcrumbStack.pop());
        }
    }

    @Override
    public BeelineRemovable getScreenContentAsRemoveable() {
        return content;
    }

    public AbstractMarblesScreenContent getScreenContent() {
        return content;
    }

    protected Actor getContentActor() {
        return content;
    }

    public void clearBreadcrumbs() {
        breadcrumbStack.clear();
    }

    /**
     * The snap actions have no duration, so each moves by a full screen width on its first act.
     */
    private MoveByAction createSnapToLeftAction() {
        return Actions.moveBy(-MarblesGame.getWidth(), 0);
    }

    private MoveByAction createSnapToRightAction() {
        return Actions.moveBy(MarblesGame.getWidth(), 0);
    }

    private MoveByAction createSlideLeftAction() {
        return Actions.moveBy(-MarblesGame.getWidth(), 0, DURATION, INTERPOLATION);
    }

    private MoveByAction createSlideRightAction() {
        return Actions.moveBy(MarblesGame.getWidth(), 0, DURATION, INTERPOLATION);
    }

    public void setMenuContent() {
        // The menu itself is never pushed. Content shown after it pushes the menu, so going back
        // from a game returns to the menu.
        setScreenContent(new MenuContent(game, game.getMarblesAssets(), this), false);
    }



    public void setGameContent(GameModel gameModel, GameMode mode) {
        // Targets left over from the previous level are cleared first, so the new sticks are not
        // pulled toward old drag positions.
        resetForAnotherLevel();
        setScreenContent(new GameContent(game, game.getMarblesAssets(),
                this,
                mode, gameModel), true);
    }

    @Override
    public boolean keyUp(int keyCode) {
        super.keyUp(keyCode);

        if(getScreenContent() instanceof GameContent) {
            GameModel gameModel = ((GameContent)getScreenContent()).getGameModel();

            Stick leftStick = gameModel.getControls().getLeftStick();
            Stick rightStick = gameModel.getControls().getRightStick();

            // A released key resets the stick only if it matches the stick's current direction.
            // For example, releasing A while Z has set the left stick DOWN leaves it DOWN.
            if((keyCode == Input.Keys.A && leftStick.getState().equals(Stick.StickState.UP)) ||
                    (keyCode == Input.Keys.Z && leftStick.getState().equals(Stick.StickState.DOWN))) {
                leftStick.setState(Stick.StickState.MIDDLE);
                return true;
            }

            if((keyCode == Input.Keys.SEMICOLON && rightStick.getState().equals(Stick.StickState.UP)) ||
                    (keyCode == Input.Keys.PERIOD && rightStick.getState().equals(Stick.StickState.DOWN))) {
                rightStick.setState(Stick.StickState.MIDDLE);
                return true;
            }

            return false;
        }
        return false;
    }

    @Override
    public boolean keyDown(int keyCode) {
        super.keyDown(keyCode);

        if(getScreenContent() instanceof GameContent) {
            GameModel gameModel = ((GameContent)getScreenContent()).getGameModel();

            // A and Z drive the left stick up and down, and SEMICOLON and PERIOD drive the right
            // stick. The most recent key pressed sets the state.
            if(keyCode == Input.Keys.A) {
                gameModel.getControls().getLeftStick().setState(Stick.StickState.UP);
                return true;
            }

            if(keyCode == Input.Keys.SEMICOLON) {
                gameModel.getControls().getRightStick().setState(Stick.StickState.UP);
                return true;
            }

            if(keyCode == Input.Keys.Z) {
                gameModel.getControls().getLeftStick().setState(Stick.StickState.DOWN);
                return true;
            }

            if(keyCode == Input.Keys.PERIOD) {
                gameModel.getControls().getRightStick().setState(Stick.StickState.DOWN);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        super.touchDown(screenX, screenY, pointer, button);

        if(getScreenContent() instanceof GameContent) {
            GameModel gameModel = ((GameContent) getScreenContent()).getGameModel();

            // Unprojecting turns screen pixels into world coordinates, so the half-screen split
            // and the y values use the same units as the sticks.
            Vector3 mousePos = this.getCamera().unproject(new Vector3(screenX, screenY, 0));
            if(mousePos.x < getWidth() / 2) {
                startLMouseY = mousePos.y;
                startLControlY = gameModel.getControls().getLeftStick().getStickY();
            } else {
                startRMouseY = mousePos.y;
                startRControlY = gameModel.getControls().getRightStick().getStickY();
            }

            // Returns false so the touch is not treated as handled here.
            return false;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        super.touchDragged(screenX, screenY, pointer);

        if(getScreenContent() instanceof GameContent) {
            GameModel gameModel = ((GameContent)getScreenContent()).getGameModel();

            Vector3 mousePos = this.getCamera().unproject(new Vector3(screenX, screenY, 0));
            Stick leftStick = gameModel.getControls().getLeftStick();
            Stick rightStick = gameModel.getControls().getRightStick();

            // The target is the stick's starting y plus how far the pointer has moved. Example: a
            // touch starting at pointer y 500 with the stick at 200, dragged to 650, gives a
            // target of 350. The side is chosen by the current x, so a drag that crosses the
            // middle starts using the other side's stored start values.
            if(mousePos.x < getWidth() / 2) {
                float diff = mousePos.y - startLMouseY;
                targetLY = startLControlY + diff;
            } else {
                float diff = mousePos.y - startRMouseY;
                targetRY = startRControlY + diff;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        super.touchUp(screenX, screenY, pointer, button);

        if(getScreenContent() instanceof GameContent) {
            // Releasing the touch does not clear the targets, so each stick keeps moving to the
            // last dragged target.
            return true;
        }

        return false;
    }

    public void resetForAnotherLevel() {
        targetLY = null;
        targetRY = null;
    }
}
