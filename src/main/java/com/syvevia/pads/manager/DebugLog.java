package com.syvevia.pads.manager;

import android.util.Log;

/**
 * The app's debug log: a message goes out under the class name of the object that logs it.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(Object tag, String message) {
        Log.d(tag == null ? "DebugLog" : tag.getClass().getName(), message);
    }

    public static void log(Exception exception) {
        Log.e("DebugLog", String.valueOf(exception.getMessage()), exception);
    }

    public static void logException(Exception exception) {
        log(exception);
    }
}
