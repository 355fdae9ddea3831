/*
 * Lazily builds one shared Analytics wrapper and forwards each sent event unchanged to its
 * backend.
 */
package com.syvevia.opalib.analytics;

import android.os.Bundle;

import com.syvevia.opalib.activity.OpalibActivity;

/**
 * The library's analytics, on the backends of AnalyticsImplementation (made for mainActivity on
 * first use).
 */
public class Analytics {
    private static Analytics instance;
    private final BaseAnalyticsImplementation implementation;

    private Analytics(BaseAnalyticsImplementation implementation) {
        this.implementation = implementation;
    }

    public static Analytics getInstance() {
        // The first call binds the backend to the mainActivity of that moment; later calls reuse
        // it even after a newer activity is created.
        if (instance == null) {
            instance = new Analytics(new AnalyticsImplementation(OpalibActivity.mainActivity));
        }
        return instance;
    }

    public void sendEvent(String eventName, Bundle bundle) {
        implementation.sendEvent(eventName, bundle);
    }
}
