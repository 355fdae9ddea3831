/*
 * Wraps a platform rewarded video and reports at most one result per show to a
 * RewardedResultListener. show resets the per-show flags, after which the reward and close
 * callbacks may arrive in either order. The result is decided when both have arrived, or when a
 * grace period after close runs out. Loads start in setup and are retried after reloadAdInterval
 * seconds on failure, using a main-looper handler.
 */
package com.syvevia.opalib.ads;

import android.os.Handler;

import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.debug.Debug;

public class RewardedAd implements RewardedAdListener {
    private Handler handler;
    private ManagerConfig config;
    private RewardedImplementation implementation;
    private RewardedResultListener resultListener;

    public RewardedAd(ManagerConfig config) {
        this.config = config;
    }

    /**
     * Guards callCompletion so the listener hears at most once per show; show resets it.
     */
    private boolean callbackCalled;
    private boolean containsReward;
    private boolean dismissed;
    private Runnable recallCompletion;

    private void callCompletion(boolean recheck) {
        if (callbackCalled) {
            return;
        }

        callbackCalled = true;
        Debug.log("Rewarded", "Calling completion (reward = " + containsReward + ")");

        if (this.resultListener != null) {
            // With recheck false the result is false whatever was earned; otherwise it is
            // containsReward.
            this.resultListener.execute(recheck && containsReward);
        }
    }

    private void load() {
        implementation.load();
    }

    private void scheduleReload() {
        Debug.log("Interstitial", "Will reload in " + config.reloadAdInterval + "s");
        int timeToWait = Math.round(config.reloadAdInterval * 1000);
        handler.postDelayed(() -> RewardedAd.this.load(), timeToWait);
    }

    public boolean isReady() {
        return implementation.isReady();
    }

    @Override
    public void onRewardedVideoAdClicked() {
        Debug.log("Rewarded", "Click");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Debug.log("Rewarded", "Close");
        this.dismissed = true;

        if (this.containsReward) {
            callCompletion(true);
        } else {
            // Closing before the reward arrives waits rewardCallbackWait seconds (0.5 gives 500
            // ms), then completes with whatever containsReward holds at that point.
            int delay = Math.round(config.rewardCallbackWait * 1000.0F);
            Debug.log("Rewarded", "No reward yet. Delaying completion for " + delay + "ms.");
            handler.postDelayed(recallCompletion, delay);
        }
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Debug.log("Rewarded", "End");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Debug.log("Rewarded", "Open");
    }

    @Override
    public void onRewardedVideoAdRewarded() {
        Debug.log("Rewarded", "Received reward");
        this.containsReward = true;

        // If the close has already happened, the pending delayed completion is cancelled and the
        // reward is reported at once; before close, only the flag is set and the close handler
        // reports it.
        if (this.dismissed) {
            handler.removeCallbacks(this.recallCompletion);
            callCompletion(true);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed() {
        Debug.log("Rewarded", "Show failed");
        // A failed show reports no reward, and the callbackCalled guard stops any later callback
        // from reporting again.
        callCompletion(false);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Debug.log("Rewarded", "Start");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Debug.log("Rewarded", "Availability changed = " + available);
    }

    @Override
    public void onRewardedVideoLoadFailed() {
        scheduleReload();
    }

    @Override
    public void onRewardedVideoLoadSucceeded() {

    }

    public void setListener(RewardedResultListener listener) {
        this.resultListener = listener;
    }

    public void setup() {
        Debug.log("Rewarded", "Initialize");
        this.handler = new Handler(OpalibActivity.mainActivity.getMainLooper());
        this.implementation = BaseAdsImplementationFactory.getInstance().buildRewardedImplementation();
        this.implementation.setRewardedListener(this);
        this.implementation.setup();
        // Created once and reused, so removeCallbacks in the reward handler finds the same posted
        // runnable.
        recallCompletion = () -> {
            callCompletion(true);
        };
        load();
    }

    public boolean show() {
        Debug.log("Rewarded", "Request show");

        if (!isReady()) {
            Debug.log("Rewarded", "Not ready");
            return false;
        }

        // These are reset only after isReady passes, so a refused show leaves the earlier state
        // untouched.
        this.containsReward = false;
        this.dismissed = false;
        this.callbackCalled = false;

        return implementation.show();
    }
}
