package com.syvevia.pads.platform;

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
}
