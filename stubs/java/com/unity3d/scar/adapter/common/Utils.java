/*
 * Stand-in for the Unity Ads SCAR adapter's Utils (not served): runs a runnable on the main thread.
 */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public class Utils {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 0);
    }
}
