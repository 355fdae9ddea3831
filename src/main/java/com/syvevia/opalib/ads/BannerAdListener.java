package com.syvevia.opalib.ads;

/**
 * Callbacks the banner backend reports to BannerAd.
 */
public interface BannerAdListener {
    void onBannerAdClicked();
    void onBannerAdLeftApplication();
    void onBannerAdLoadFailed();
    void onBannerAdLoaded();
    void onBannerAdScreenDismissed();
    void onBannerAdScreenPresented();
}
