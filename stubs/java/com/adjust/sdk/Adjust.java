/*
 * Stand-in for the Adjust SDK (attribution; not served): the SDK is enabled once started with a config;
 * the start is written to the log (tag "Adjust"); nothing is uploaded. Answers come on the main thread.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static AdjustConfig config;

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "Started with app token " + config.appToken + " in " + config.environment);
    }

    public static void isEnabled(Context context, OnIsEnabledListener listener) {
        boolean enabled = config != null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onIsEnabledRead(enabled));
    }
}
