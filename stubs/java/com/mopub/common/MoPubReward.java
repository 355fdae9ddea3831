/*
 * Stand-in for the MoPub SDK's reward of a watched video (the SDK is not served here).
 */
package com.mopub.common;

public final class MoPubReward {
    public static final String NO_REWARD_LABEL = "";
    private final String label;
    private final int amount;

    private MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) {
        return new MoPubReward(label, amount);
    }
}
