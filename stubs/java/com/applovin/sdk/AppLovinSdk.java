/*
 * Stand-in for the AppLovin SDK, which can't be had here: there is no ad network to start.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
