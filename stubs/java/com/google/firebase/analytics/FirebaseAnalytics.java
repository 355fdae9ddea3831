/*
 * Stand-in for Firebase Analytics (not served): events, user properties and screens are written to the
 * log (tag "FA") while collection is enabled; nothing is uploaded.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
    }
    private boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i("FA", "Logging event: origin=app,name=" + name + ",params=" + params);
        }
    }

    public void setUserProperty(String name, String value) {
        if (collectionEnabled) {
            Log.i("FA", "Setting user property: " + name + ", " + value);
        }
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (collectionEnabled) {
            Log.i("FA", "Setting current screen to " + screenName + " (" + activity.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Held in memory only, so it resets to enabled on each process start, whereas Firebase
     * Analytics keeps this setting across restarts.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
