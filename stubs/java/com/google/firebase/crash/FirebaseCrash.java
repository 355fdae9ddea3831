/*
 * Stand-in for Firebase Crash Reporting, which can't be had here: each report is written to the log.
 */
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "Non-fatal report", throwable);
    }
}
