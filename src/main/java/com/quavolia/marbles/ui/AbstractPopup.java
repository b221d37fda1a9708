/*
 * A draggable popup panel: an orange background that moves the whole popup when dragged, an
 * optional title bar above it, and an OK button that closes it through its screen content. Its
 * origin is set to its centre, so the screen content's scale animations grow and shrink it about
 * the middle.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.quavolia.marbles.config.Constants;

import java.util.List;

import org.beelinelibgdx.actors.BeelineLabel;
import org.beelinelibgdx.actors.BeelineNinePatch;
import org.beelinelibgdx.actors.NinePatchStyleBuilder;

public abstract class AbstractPopup extends AbstractButtonHolder {

    private final AbstractMarblesScreenContent screenContent;

    private final BeelineNinePatch back;

    public AbstractPopup(MarblesAssets assets, AbstractMarblesScreenContent screenContent, float width, float height, String title) {
        super(assets, width, height);
        this.screenContent = screenContent;
        this.back = new BeelineNinePatch(assets.createNinePatchStyle(new NinePatchStyleBuilder()
                .withTexture(() -> "square")
                .withBorder(1)
                .build()
        ), width, height);
        // x and y arrive in the background's local coordinates. After each move the pointer sits
        // near the grab point again, so subtracting the fixed start gives the motion since the
        // last event; grabbed at (30, 40), a drag event at (35, 38) moves the popup by (5, -2).
        DragListener dragListener = new DragListener() {
            private float startX;
            private float startY;

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                super.dragStart(event, x, y, pointer);
                startX = x;
                startY = y;
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                super.drag(event, x, y, pointer);
                AbstractPopup.this.setPosition(AbstractPopup.this.getX() + x - startX, AbstractPopup.this.getY() + y - startY);
            }
        };
        back.setColor(MarblesAssets.ORANGE);
        back.addListener(dragListener);
        addActor(back);
        if (title != null) {
            // The title bar is LARGE_GAP wider than the popup, and its top sits GAP above the
            // background's top. It and its label ignore touches, so they never intercept them.
            BeelineNinePatch titleActor = new BeelineNinePatch(assets.getTitleActorStyle(), width + Constants.LARGE_GAP, Constants.LARGE_GAP * 2 + Constants.SMALL_GAP);
            titleActor.setColor(MarblesAssets.BROWN);
            titleActor.setPosition(getWidth() / 2, back.getHeight() + Constants.GAP, Align.top);
            titleActor.setTouchable(Touchable.disabled);
            addActor(titleActor);

            BeelineLabel text = new BeelineLabel(title, assets.getSkin());
            text.setFontScale(1.5f);
            text.setPositionAndResize(titleActor.getX() + titleActor.getWidth() / 2, titleActor.getY() + titleActor.getHeight() / 2, Align.center);
            text.setTouchable(Touchable.disabled);
            addActor(text);
        }
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Closes with animation through the owning content, then refreshes that content.
     */
    public void close() {
        screenContent.closePopup();
        screenContent.refresh();
    }

    public void onBack() {
        // For subclasses.
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        // Transform is only enabled while the popup is scaled.
        if (getScaleX() == 1) {
            setTransform(false);
        } else {
            setTransform(true);
        }
    }

    @Override
    protected List<Actor> getButtons(MarblesAssets assets) {
        return Lists.newArrayList(
            new MarblesButton(assets, "OK") {
                @Override
                public void onTouchUp() {
                    super.onTouchUp();
                    AbstractPopup.this.onOk();
                }
            }
        );
    }

    protected void onOk() {
        close();
    }

    public AbstractMarblesScreenContent getScreenContent() {
        return screenContent;
    }

    public void onClose() {
        // For subclasses.
    }

}
