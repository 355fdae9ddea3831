package com.syvevia.pads.platform;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.syvevia.pads.BuildConfig;

/**
 * Build-wide settings.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * The "superpadtests" flavor: test images and links replace the live ones where a test variant
     * is given.
     */
    public static boolean isTestMode() {
        return BuildConfig.FLAVOR.equals("superpadtests");
    }

    /**
     * Screens of extra-extra-high density and above take the large images.
     */
    public static boolean useHighResImages() {
        return Resources.getSystem().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH;
    }
}
