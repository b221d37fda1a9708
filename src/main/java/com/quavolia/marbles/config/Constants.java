/*
 * Shared game tuning values and flags; the marble and gap sizes are built from PIXEL, so changing
 * it rescales them together.
 */
package com.quavolia.marbles.config;

public class Constants {

    /**
     * CHEAT and CLEAR_PREFS are not final, so other code can set them at run time; CHEAT starts
     * false.
     */
    public static boolean CHEAT;
    public static boolean CLEAR_PREFS = false;

    public static final boolean LOG_FRAME_RENDER_CALLS = false;

    public static final int PIXEL = 8;

    public static final float MARBLE_ROLL_SPEED = 200f;

    /**
     * With PIXEL = 8 this is 15 * 8 = 120.
     */
    public static final float MARBLE_DIAMETER = 15f * PIXEL;

    public static final int STICK_START_Y = 200;
    public static final float STICK_SPEED = 4f;
    public static final float FRICTION = 0.998f;
    public static final float MAX_1_FRAME_Y_DIST = 30f;
    public static final int JOB_LIFE = 10;

    public static final boolean JOYSTICK_CONTROL = false;
    public static final boolean SWIPE_CONTROL = true;
    public static final boolean TOUCH_INSTANT_CONTROL = false;

    /**
     * With PIXEL = 8, GAP, LARGE_GAP and SMALL_GAP come to 32, 64 and 16.
     */
    public static final int GAP = 4 * PIXEL;
    public static final int LARGE_GAP = 8 * PIXEL;
    public static final int SMALL_GAP = 2 * PIXEL;

    public static final String LEVEL_SURVIVAL_PB_PREFIX = "survivalPB";
    public static final String LEVEL_PB_PREFIX = "levelPB";

    public static final String MAX_LEVEL = "maxLevel";

    public static final int RANDOM_SEED_LEVELS = 3;

    public static final float MAX_ARREST_LEVEL_CHANGE_CHANCE = 0.5f;
}
