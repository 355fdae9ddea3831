package com.syvevia.opalib.analytics;

import android.os.Bundle;

/**
 * An analytics backend: events are built with beginEvent, the put calls and endEvent, or sent
 * whole with sendEvent.
 */
public interface BaseAnalyticsImplementation {
    void beginEvent(String eventName);
    void endEvent();
    void putBoolean(String key, Boolean value);
    void putDouble(String key, Double value);
    void putFloat(String key, Float value);
    void putInteger(String key, Integer value);
    void putString(String key, String value);
    void sendEvent(String eventName, Bundle bundle);
    void setUserProperty(String key, String value);
    void setCurrentScreen(String className);
}
