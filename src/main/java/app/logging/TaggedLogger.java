/*
 * Sends messages to Android's Log under one fixed tag; each logging method checks its level flag
 * first and only then converts the message and passes it, with any throwable, to the matching Log
 * call.
 */
package app.logging;

import android.util.Log;

/**
 * This is a simple logger with a specific tag.
 */
public class TaggedLogger {

    // Attributes
    private String tag;
    /**
     * Level switches, all set to false by the constructor.
     */
    private boolean debugEnabled, errorEnabled, traceEnabled, warnEnabled, infoEnabled;

    // Constructor
    public TaggedLogger(Object tag) {
        // The tag is converted once, so a null tag throws NullPointerException here.
        this.tag = tag.toString();
        debugEnabled = false;
        errorEnabled = false;
        traceEnabled = false;
        warnEnabled = false;
        infoEnabled = false;
    }

    public void debug(Object object) {
        if (isDebugEnabled()) {
            // The message's toString runs only when the level is enabled, so a null message throws
            // only then.
            Log.d(tag, object.toString());
        }
    }

    public void debug(Object object, Throwable throwable) {
        if (isDebugEnabled()) {
            Log.d(tag, object.toString(), throwable);
        }
    }

    public void error(Object object) {
        if (isErrorEnabled()) {
            Log.e(tag, object.toString());
        }
    }

    public void info(Object object) {
        if (isInfoEnabled()) {
            Log.i(tag, object.toString());
        }
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    public boolean isInfoEnabled() {
        return infoEnabled;
    }

    public boolean isWarnEnabled() {
        return warnEnabled;
    }

    public void warn(Object object) {
        if (isWarnEnabled()) {
            Log.w(tag, object.toString());
        }
    }

    public void warn(Object object, Throwable throwable) {
        if (isWarnEnabled()) {
            Log.w(tag, object.toString(), throwable);
        }
    }
}
