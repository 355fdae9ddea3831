/*
 * Writes a message to the Android log at debug level under the given tag.
 */
package com.syvevia.opalib.debug;

import android.util.Log;

public class Debug {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
