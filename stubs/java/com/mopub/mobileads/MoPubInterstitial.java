/*
 * Stand-in for the MoPub interstitial (the SDK is not served here): load always succeeds; show
 * shows the ad and the user closes it at once, after which a new load is needed.
 */
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    private final String adUnitId;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        boolean shown = ready;
        ready = false;
        return shown;
    }

    public void destroy() {
        ready = false;
    }
}
