/*
 * Stand-in for the Facebook SDK's App Events logger (the SDK needs its init provider, an app id and
 * Facebook's servers): events are written to the log (tag "AppEvents"); nothing is uploaded.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEvents", "Event: " + eventName + " " + parameters);
    }
}
