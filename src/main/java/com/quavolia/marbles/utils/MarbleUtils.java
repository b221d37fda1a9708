package com.quavolia.marbles.utils;

import java.util.Locale;

public class MarbleUtils {

    /**
     * Ticks are frames, 60 a second: 90 ticks render as "1.50".
     */
    public static String renderTime(float ticks) {
        return String.format(Locale.US, "%.2f", ticks / 60f);
    }

    public static String plural(String word, int count) {
        return count == 1 ? word : word + "s";
    }
}
