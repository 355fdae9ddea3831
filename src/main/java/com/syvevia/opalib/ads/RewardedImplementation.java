/*
 * Platform rewarded-video contract: set up once, then load, check isReady, and show, reporting
 * through the rewarded listener.
 */
package com.syvevia.opalib.ads;

public abstract class RewardedImplementation {
    public abstract boolean isReady();
    public abstract void load();
    public abstract void setRewardedListener(RewardedAdListener listener);
    public abstract void setup();
    public abstract boolean show();
}
