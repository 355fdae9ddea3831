package com.syvevia.pads.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.syvevia.pads.R;

/**
 * The kit browser's settings and the permissions the kit maker needs (it records and imports audio).
 */
public final class AppUtils {

    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private AppUtils() {
    }

    /**
     * The sound-pool switch; the preferences file and its key are both named by preferences_soundpool.
     */
    public static boolean isSoundPoolEnabled(Context context) {
        String name = context.getString(R.string.preferences_soundpool);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    public static boolean hasRequiredPermissions(Activity activity) {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestRequiredPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 0);
    }
}
