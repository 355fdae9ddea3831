/*
 * Stand-in for the MoPub SDK's rewarded video callbacks (the SDK is not served here).
 */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Set;

public interface MoPubRewardedVideoListener {
    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward);

    void onRewardedVideoClosed(String adUnitId);
}
