package com.syvevia.opalib.crashanalytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Crash reporting through Firebase Crashlytics: messages go to the next crash report's log,
 * recordException sends a non-fatal report.
 */
public class CrashAnalytics {
    public static void setup() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void warning(String message) {
        log("WARNING: " + message);
    }

    public static void error(String message) {
        log("ERROR: " + message);
    }

    public static void recordException(String message) {
        FirebaseCrashlytics.getInstance().recordException(new Exception(message));
    }
}
