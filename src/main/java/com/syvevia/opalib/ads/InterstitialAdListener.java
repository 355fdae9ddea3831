/*
 * Callbacks that an interstitial implementation sends back to InterstitialAd.
 */
package com.syvevia.opalib.ads;

public interface InterstitialAdListener {
    void onInterstitialAdShowSucceeded();
    void onInterstitialDismiss();
    void onInterstitialLoadFailed();
}
