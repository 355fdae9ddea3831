package com.syvevia.opalib.ads;

/**
 * Tells the game (native code) about the ads.
 */
public class AdsManager {
    /**
     * Implemented natively: a banner has loaded, so the game can make room for it.
     */
    public static native void bannerLoaded();
}
