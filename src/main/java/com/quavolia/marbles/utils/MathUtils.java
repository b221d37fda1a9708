package com.quavolia.marbles.utils;

public class MathUtils {

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Degrees of the line from the first point to the second: positive when the second is higher.
     */
    public static double getAngle(float x1, float y1, float x2, float y2) {
        return Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
