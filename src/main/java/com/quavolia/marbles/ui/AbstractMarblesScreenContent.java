/*
 * Base for a screen's content: a full-size background, an optional title bar, a stack of buttons
 * and at most one popup at a time over a dimming overlay. showPopup and closePopup keep the popup
 * field, the overlay and the scale and fade animations in step, and they call the onPopupOpened
 * and onPopupClosed hooks. The back action and the back button go to the open popup first,
 * otherwise to the screen.
 */
package com.quavolia.marbles.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.touchable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.quavolia.marbles.config.Constants;

import org.beelinelibgdx.actors.BeelineActor;
import org.beelinelibgdx.actors.BeelineNinePatch;
import org.beelinelibgdx.actors.NinePatchStyleBuilder;

public abstract class AbstractMarblesScreenContent extends AbstractButtonHolder {

    //Popups grow from POPUP_SCALE_START to full size over POPUP_SCALE_DURATION when opened, and shrink back when closed.
    public static final float POPUP_SCALE_START = 0.25f;
    public static final float POPUP_SCALE_DURATION = .75f;
    //Interpolations for the popup opening and closing animations.
    public static final Interpolation POPUP_INTERPOLATION_IN = Interpolation.elasticOut;
    public static final Interpolation POPUP_INTERPOLATION_OUT = Interpolation.exp5In;

    /**
     * Non-null exactly while a popup is shown; hasPopup, onBack and removeAndAddPopupIfExists
     * depend on it.
     */
    private AbstractPopup popup;
    /**
     * Read by the overlay's touch handler; each showPopup call sets it afresh.
     */
    private boolean touchClosesPopup = true;
    private final MarblesScreen screen;
    private final BreadcrumbBehaviour breadcrumbBehaviour;
    private final BeelineActor back;
    private final BeelineNinePatch popupBack;
    private BeelineNinePatch titleActor;

    public AbstractMarblesScreenContent(MarblesAssets assets, MarblesScreen screen, BreadcrumbBehaviour behaviour, String title) {
        super(assets, screen.getWidth(), screen.getHeight());
        this.screen = screen;
        this.breadcrumbBehaviour = behaviour;
        // Added first, so it stays beneath everything added to this group later.
        this.back = new BeelineActor(assets.createSprite(() -> "backgrounds/1"), getWidth(), getHeight());
        addActor(back);

        // The dimming overlay is built once here but only added to the group by showPopup; a touch
        // on it closes the popup when touchClosesPopup allows.
        this.popupBack = new BeelineNinePatch(assets.createNinePatchStyle(new NinePatchStyleBuilder()
            .withTexture(() -> "square")
            .withBorder(1)
            .build()
        ), MarblesGame.getWidth(), MarblesGame.getHeight()) {
            @Override
            public void onTouchUp() {
                if (touchClosesPopup) {
                    closePopup();
                }
            }
        };
        this.popupBack.setColor(Color.BLACK);

        if (title != null) {
            this.titleActor = new BeelineNinePatch(assets.getTitleActorStyle(), MarblesGame.getWidth() - Constants.LARGE_GAP, 64, title);
            this.titleActor.getLabel().setFontScale(1.75f);
            // Sized to its preferred size, then pinned so its top centre sits SMALL_GAP below the
            // top of the game area.
            this.titleActor.setSize(this.titleActor.getPrefWidth(), this.titleActor.getPrefHeight());
            this.titleActor.setPosition(MarblesGame.getWidth() / 2, MarblesGame.getHeight() - Constants.SMALL_GAP, Align.top);
            addActor(this.titleActor);
        }
    }

    /**
     * Creates content with the standard breadcrumb behaviour and the given title.
     * @param assets Assets
     * @param screen Screen
     * @param title String title of the screen content
     */
    public AbstractMarblesScreenContent(MarblesAssets assets, MarblesScreen screen, String title) {
        this(assets, screen, BreadcrumbBehaviour.STANDARD, title);
    }

    public AbstractMarblesScreenContent(MarblesAssets assets, MarblesScreen screen, BreadcrumbBehaviour behaviour) {
        this(assets, screen, behaviour, null);
    }

    public AbstractMarblesScreenContent(MarblesAssets assets, MarblesScreen screen) {
        this(assets, screen, BreadcrumbBehaviour.STANDARD, null);
    }

    public BeelineNinePatch getTitleActor() {
        return titleActor;
    }

    public BreadcrumbBehaviour getBreadcrumbBehaviour() {
        return breadcrumbBehaviour;
    }

    public void showPopupCantCancel(AbstractPopup popup) {
        showPopup(popup, true, false);
    }

    public void showPopupCantCancel(AbstractPopup popup, boolean shouldDimBackground) {
        showPopup(popup, shouldDimBackground, false);
    }

    public void showPopup(AbstractPopup popup) {
        showPopup(popup, true, true);
    }

    /**
     * touchCloses is stored before any current popup is closed, so the overlay's handler reads the
     * new value; that close runs the old popup's onClose and the onPopupClosed hook.
     */
    public void showPopup(AbstractPopup popup, boolean shouldDimBackground, boolean touchCloses) {
        this.touchClosesPopup = touchCloses;
        closePopup();
        if (shouldDimBackground) {
            // Clearing the actions cancels any fade-out left by the close just above, whose last
            // step would otherwise remove the overlay. addActor also brings the overlay to the top
            // before the popup goes over it. The overlay then fades from 0 to 0.5 over 0.375 s.
            addActor(popupBack);
            popupBack.clearActions();
            popupBack.addAction(sequence(
                alpha(0.0f),
                alpha(0.5f, POPUP_SCALE_DURATION * 0.5f)
            ));
        }

        this.popup = popup;
        // The popup is centred in this content, then refreshed and given its buttons before it is
        // added.
        this.popup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        this.popup.refresh();
        this.popup.clearAndAddButtons();
        addActor(this.popup);

        // The popup starts invisible at a quarter of its size, then grows back to full size with
        // an elastic ease over 0.75 s while fading in over 0.375 s.
        popup.addAction(sequence(
            alpha(0.0f),
            scaleTo(POPUP_SCALE_START, POPUP_SCALE_START),
            parallel(
                scaleTo(1, 1, POPUP_SCALE_DURATION, POPUP_INTERPOLATION_IN),
                alpha(1, POPUP_SCALE_DURATION * 0.5f)
            )
        ));
        onPopupOpened();
    }

    public void closePopup() {
        closePopup(true);
    }

    public void closePopupNoAnimation() {
        closePopup(false);
    }

    /**
     * Does nothing when no popup is open.
     */
    private void closePopup(boolean animate) {
        if (popup != null) {
            if (animate) {
                // The overlay fades from 0.5 to 0 over 0.1875 s and then leaves this group.
                popupBack.clearActions();
                popupBack.addAction(sequence(
                    alpha(0.5f),
                    alpha(0.0f, POPUP_SCALE_DURATION * 0.25f),
                    Actions.removeActor()
                ));

                // The popup takes no more touches, shrinks and fades, then leaves its parent.
                popup.addAction(sequence(
                    touchable(Touchable.disabled),
                    parallel(
                        scaleTo(POPUP_SCALE_START, POPUP_SCALE_START, POPUP_SCALE_DURATION, POPUP_INTERPOLATION_OUT),
                        alpha(0.0f, POPUP_SCALE_DURATION * 0.25f)
                    ),
                    Actions.removeActor()
                ));
            } else {
                popupBack.remove();
                popup.remove();
            }
            // The field is cleared before the callbacks, so hasPopup() is false inside them and a
            // closePopup called from onClose returns without acting.
            AbstractPopup toClose = popup;
            popup = null;
            toClose.onClose();
            onPopupClosed();
        }
    }

    protected boolean hasPopup() {
        return popup != null;
    }

    /**
     * With a popup open, only the popup's onBack runs and the screen stays on this content.
     */
    public void onBack() {
        if (hasPopup()) {
            popup.onBack();
        } else {
            screen.goBackOneContent();
        }
    }

    protected AbstractPopup getPopup() {
        return popup;
    }

    public MarblesScreen getScreen() {
        return screen;
    }

    /**
     * The button calls this content's onBack, so an open popup handles the back action before the
     * screen does.
     */
    protected Actor createBackButton(MarblesAssets assets) {
        return new MarblesButton(assets, "Back") {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                AbstractMarblesScreenContent.this.onBack();
            }
        };
    }

    /**
     * Re-shows the current popup without a closing animation, using showPopup's defaults:
     * background dimmed and closable by touch. The popup's onClose and onPopupClosed run before it
     * opens again with the opening animation.
     */
    protected void removeAndAddPopupIfExists() {
        AbstractPopup current = popup;
        if (current != null) {
            closePopupNoAnimation();
            showPopup(current);
        }
    }

    public BeelineActor getBack() {
        return back;
    }

    protected void onPopupOpened() {
        // For subclasses.
    }

    protected void onPopupClosed() {
        // For subclasses.
    }

    public boolean shouldCancelBackgroundGame() {
        return false;
    }

    public void onScreenSet() {

    }

    public void onScreenUnset() {

    }

    public enum BreadcrumbBehaviour {
        STANDARD,
        TEMPORARY
    }
}
