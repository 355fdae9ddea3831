/*
 * Receives at most one result per rewarded show: true only when a reward was earned.
 */
package com.syvevia.opalib.ads;

public interface RewardedResultListener {
    void execute(boolean rewarded);
}
