/*
 * Shows a horizontal, snapping scroll strip of numbered level tiles under a Level caption and a
 * Time Trial button, and reports which level is chosen. setSelectedLevel rebuilds the strip for a
 * level count and scrolls to the given level. Tapping a tile or ending a scroll gesture updates
 * the selection, and getSelectedLevel reads it back. Pressing the button calls onTouchUp, which is
 * empty here so a subclass can react.
 */
package com.quavolia.marbles.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import org.beelinelibgdx.actors.BeelineGroup;
import org.beelinelibgdx.actors.BeelineLabel;

class LevelPicker extends BeelineGroup {

    private MarblesAssets assets;
    private LevelsTable levelsTable;
    private final BeelineGroup tableGroup;
    private final MarblesButton levelButton;
    private final BeelineLabel levelLabel;

    public LevelPicker(MarblesAssets assets) {
        levelButton = new MarblesButton(assets, "") {
            @Override
            public void onTouchUp() {
                super.onTouchUp();
                LevelPicker.this.onTouchUp();
            }
        };
        tableGroup = new BeelineGroup();
        levelLabel = new BeelineLabel("Level", assets.getSkin());
        this.assets = assets;
        addActor(tableGroup);
        addActor(levelButton);
        addActor(levelLabel);
    }

    public void setSelectedLevel(int selectedLevel, int totalLevels) {
        levelLabel.setText("Level");
        levelLabel.setTouchable(Touchable.disabled);
        levelLabel.setFontScale(0.7f);
        levelButton.setText("Time Trial");
        // Each call builds a new table, so the earlier one is removed first to keep strips from
        // stacking.
        if (levelsTable != null) {
            levelsTable.remove();
        }
        levelsTable = new LevelsTable(totalLevels);
        levelsTable.setSelectedLevel(selectedLevel);
        tableGroup.addActor(levelsTable);
        levelButton.setPosition(levelsTable.getWidth() / 2, levelsTable.getHeight() - 16f, Align.bottom);
        levelLabel.setPositionAndResize(levelsTable.getWidth() / 2, levelsTable.getHeight() - 48f, Align.bottom);
        // The button's bottom sits 16 below the strip's top, so the group's height runs up to the
        // button's top edge.
        setSize(levelsTable.getWidth(), levelButton.getY() + levelButton.getHeight());
    }

    public int getSelectedLevel() {
        return levelsTable.getSelectedLevel();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public void onTouchUp() {
        // Hook for subclasses
    }

    /**
     * An inner class for a table that shows a range of levels and allows you to select one.
     */
    private class LevelsTable extends BeelineGroup {

        private static final int BUTTON_WIDTH = 200;
        private final ScrollPane sp;
        private int selectedLevel;

        public LevelsTable(int totalLevels) {
            Table table = new Table();
            // Two empty tile-sized cells on each side let the first and last levels reach the
            // centre of the 1000-wide view, which holds five tiles. With scroll x = (n - 1) * 200,
            // level n sits in the middle cell.
            table.add().size(BUTTON_WIDTH, BUTTON_WIDTH);
            table.add().size(BUTTON_WIDTH, BUTTON_WIDTH);
            for (int i = 0; i < totalLevels; i ++) {
                int level = i;
                MarblesButton button = new MarblesButton(assets, BUTTON_WIDTH, BUTTON_WIDTH, "" + (i + 1));
                // The button's own listeners are dropped so that only the tap test below selects a
                // level.
                button.clearListeners();
                button.addListener(new InputListener() {

                    private float startX;
                    private float startY;

                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        startX = x;
                        startY = y;
                        return true;
                    }
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // A touch that ends within 10 units of where it started counts as a tap;
                        // longer moves are scrolls and leave the selection to the snap logic.
                        if (Math.sqrt(Math.pow(Math.abs(x - startX), 2) + Math.pow(Math.abs(y - startY), 2)) < 10) {
                            // level is zero-based, so the tile labelled i + 1 selects level i + 1.
                            setSelectedLevel(level + 1);
                        }
                    }
                });
                table.add(button).size(button.getWidth(), button.getHeight());
            }
            table.add().size(BUTTON_WIDTH, BUTTON_WIDTH);
            table.add().size(BUTTON_WIDTH, BUTTON_WIDTH);
            sp = new ScrollPane(table) {
                private boolean wasPanDragFling;

                public void act(float delta) {
                    super.act(delta);
                    // Once a pan, drag or fling that was in progress has fully stopped, the strip
                    // snaps to the nearest tile one time.
                    if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
                        wasPanDragFling = false;
                        scrollToPage();
                    } else  if (isPanning() || isDragging() || isFlinging()) {
                        wasPanDragFling = true;
                    }
                }

                private void scrollToPage() {
                    // Picks the nearest tile by rounding: scroll x 530 gives round(2.65) = 3,
                    // which selects level 4 and scrolls to exactly 600.
                    int page = Math.round(getScrollX() / BUTTON_WIDTH);
                    setSelectedLevel(page + 1);
                }
            };
            sp.layout();
            sp.setSize(1000f, BUTTON_WIDTH);
            addActor(sp);
            setSize(sp.getWidth(), sp.getHeight());
        }

        private void setSelectedLevel(int selectedLevel) {
            // Level 1 maps to scroll x 0, and each further level adds one 200-unit tile.
            sp.setScrollX((selectedLevel - 1) * BUTTON_WIDTH);
            this.selectedLevel = selectedLevel;
        }

        public int getSelectedLevel() {
            return selectedLevel;
        }
    }
}
