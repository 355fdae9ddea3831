/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK before version 20), which can't be had here:
 * the callbacks an ad reports to the app; each does nothing unless the app overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
