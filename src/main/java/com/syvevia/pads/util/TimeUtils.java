package com.syvevia.pads.util;

import java.util.Locale;

/**
 * Times as the screens show them.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * "m:ss", e.g. 75 seconds gives "1:15".
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
