/* Stand-in for Crashlytics (Fabric's crash reporting, not served): exceptions reported go to the log. */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
