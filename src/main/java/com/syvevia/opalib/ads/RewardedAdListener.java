/*
 * Declares callbacks only; availability changes carry a flag, and every other event comes with no
 * arguments.
 */
package com.syvevia.opalib.ads;

/**
 * Callbacks the rewarded backend reports to RewardedAd.
 */
public interface RewardedAdListener {
    void onRewardedVideoAdClicked();
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdEnded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoAdRewarded();
    void onRewardedVideoAdShowFailed();
    void onRewardedVideoAdStarted();
    /**
     * available is the backend's new availability state.
     */
    void onRewardedVideoAvailabilityChanged(boolean available);
    void onRewardedVideoLoadFailed();
    void onRewardedVideoLoadSucceeded();
}
