package com.syvevia.pads.manager.ads;

/**
 * What a screen offering a rewarded video hears from AdManager.
 */
public interface RewardAdListener {
    void onVideoLoaded();

    void onVideoFailed();

    void onRewarded();

    void onVideoClosed();
}
