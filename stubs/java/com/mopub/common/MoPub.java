/*
 * Stand-in for the MoPub SDK's entry point (the SDK is not served here). initializeSdk marks the
 * SDK initialized and reports it finished; the activity lifecycle calls have no ad network to be
 * passed on to.
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

public final class MoPub {
    private static boolean sdkInitialized;

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        sdkInitialized = true;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
