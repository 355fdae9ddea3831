/*
 * Wraps Firebase Analytics in a singleton; init must run before getInstance returns anything but
 * null.
 */
package com.syvevia.pads.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The app's analytics: events with their parameters go to Firebase Analytics. Callers log only
 * while enabled.
 */
public class Analytics {
    public static final Companion companion = new Companion();
    private static Analytics instance;
    public boolean enabled = true;
    private final FirebaseAnalytics firebaseAnalytics;

    private Analytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Each call builds a fresh instance that replaces any earlier one.
     */
    public static void init(Context context) {
        instance = new Analytics(context);
    }

    public static Analytics getInstance() {
        return instance;
    }

    /**
     * Every value goes through String.valueOf, so the number 3 is sent as "3" and null as "null".
     */
    public void logEvent(String name, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            bundle.putString(param.getKey(), String.valueOf(param.getValue()));
        }
        firebaseAnalytics.logEvent(name, bundle);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
