/*
 * Stand-in for the MoPub SDK's rewarded videos (the SDK is not served here): a load always
 * succeeds; showing a loaded video plays it to the end, grants the reward and closes it, after which
 * a new load is needed.
 */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedVideos {
    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        loaded.add(adUnitId);
        if (listener != null) {
            listener.onRewardedVideoLoadSuccess(adUnitId);
        }
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        if (!loaded.remove(adUnitId) || listener == null) {
            return;
        }
        listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success(MoPubReward.NO_REWARD_LABEL, 0));
        listener.onRewardedVideoClosed(adUnitId);
    }
}
