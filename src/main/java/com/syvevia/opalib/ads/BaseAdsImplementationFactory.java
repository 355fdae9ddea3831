/*
 * Holds one process-wide factory built by setup; getInstance returns the factory from the latest
 * setup call, or null before any call. Each build call returns a new ironSource object, and only
 * the banner is given the stored config.
 */
package com.syvevia.opalib.ads;

import com.syvevia.opalib.ads.ironsource.IronSourceBannerImplementation;
import com.syvevia.opalib.ads.ironsource.IronSourceInterstitialImplementation;
import com.syvevia.opalib.ads.ironsource.IronSourceRewardedImplementation;

/**
 * Builds the ad backends (ironSource) for BannerAd, InterstitialAd and RewardedAd. setup must run
 * first, with the ads config the banner size comes from.
 */
public class BaseAdsImplementationFactory {
    private static BaseAdsImplementationFactory instance;
    private final ManagerConfig config;

    private BaseAdsImplementationFactory(ManagerConfig config) {
        this.config = config;
    }

    /**
     * Each call replaces the earlier instance, so a factory fetched before keeps its old config.
     */
    public static void setup(ManagerConfig config) {
        instance = new BaseAdsImplementationFactory(config);
    }

    public static BaseAdsImplementationFactory getInstance() {
        return instance;
    }

    public BannerImplementation buildBannerImplementation() {
        return new IronSourceBannerImplementation(config);
    }

    public InterstitialImplementation buildInterstitialImplementation() {
        return new IronSourceInterstitialImplementation();
    }

    public RewardedImplementation buildRewardedImplementation() {
        return new IronSourceRewardedImplementation();
    }
}
