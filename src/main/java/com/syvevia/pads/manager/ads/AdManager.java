/*
 * Wraps the MoPub SDK for three kinds of ad and gates the interstitial and the banners on
 * PurchaseManager.shouldShowAds. The constructor keeps a weak reference to the most recently
 * resumed activity, which loadAd uses as the interstitial's host. It also routes every
 * rewarded-video callback through this class to whichever RewardAdListener is set. Banners form a
 * stack: loadBanner pushes, destroyBanner removes, getBanner returns the newest. init must run
 * before destroyBanner or any getInstance caller, and PurchaseManager.init before loadAd, show or
 * loadBanner reaches the subscription check.
 */
package com.syvevia.pads.manager.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.manager.PurchaseManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app's MoPub ads: the banners of its screens, an interstitial shown in the activity on top,
 * and a rewarded video whose reward is kept for the rest of the session. A subscriber gets no
 * banner and no interstitial.
 */
public class AdManager implements MoPubRewardedVideoListener {
    private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_AD_UNIT_ID = "YOUR_MOPUB_REWARDED_AD_UNIT_ID";
    private static AdManager instance;
    /**
     * The screen that offers a rewarded video now; null when none does.
     */
    public RewardAdListener rewardAdListener;
    private final List<MoPubView> banners = new ArrayList<>();
    /**
     * Starts empty, so loadAd does nothing until some activity has resumed; the reference is weak
     * so that a finished activity is not kept alive.
     */
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);
    private MoPubInterstitial interstitial;
    /**
     * Set by a completed video and never cleared here, so one reward lasts until the process ends.
     */
    private boolean reward;

    private AdManager(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume overwrites the reference, so it names the activity resumed last,
                // even if that one has since paused.
                resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Only the rewarded unit is passed to the SDK configuration, and no initialization
        // listener is given, so nothing here waits for the SDK to finish starting.
        MoPub.initializeSdk(application, new SdkConfiguration.Builder(REWARDED_AD_UNIT_ID).build(), null);
        // This class takes every rewarded-video event and forwards it to rewardAdListener.
        MoPubRewardedVideos.setRewardedVideoListener(this);
    }

    public static void init(Application application) {
        instance = new AdManager(application);
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Loads an interstitial for the activity on top.
     */
    public void loadAd() {
        Activity activity = resumedActivity.get();
        if (activity == null || !PurchaseManager.getInstance().shouldShowAds()) {
            return;
        }
        // The previous interstitial is destroyed before it is replaced, so at most one is held and
        // one not yet shown is dropped.
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = new MoPubInterstitial(activity, INTERSTITIAL_AD_UNIT_ID);
        interstitial.load();
    }

    /**
     * Shows the interstitial, once it is loaded.
     */
    public void show() {
        // The subscription check is repeated because the user may have subscribed between load and
        // show.
        if (interstitial != null && interstitial.isReady() && PurchaseManager.getInstance().shouldShowAds()) {
            interstitial.show();
        }
    }

    public void loadBanner(MoPubView banner, String adUnitId) {
        // A skipped banner is not pushed, so getBanner may then return an older screen's banner or
        // null.
        if (!PurchaseManager.getInstance().shouldShowAds()) {
            return;
        }
        banner.setAdUnitId(adUnitId);
        banner.loadAd();
        banners.add(banner);
    }

    public static void destroyBanner(MoPubView banner) {
        // Static yet reaching instance, so it needs init. A banner that was never pushed leaves
        // the list unchanged but is still destroyed.
        instance.banners.remove(banner);
        banner.destroy();
    }

    /**
     * The banner of the screen on top: the one loaded last and not yet destroyed, or null.
     */
    public MoPubView getBanner() {
        return banners.isEmpty() ? null : banners.get(banners.size() - 1);
    }

    public boolean hasReward() {
        return reward;
    }

    public boolean isVideoLoaded() {
        // True only when the SDK holds a ready video for the rewarded unit, which needs an earlier
        // loadVideo.
        return MoPubRewardedVideos.hasRewardedVideo(REWARDED_AD_UNIT_ID);
    }

    public void loadVideo() {
        MoPubRewardedVideos.loadRewardedVideo(REWARDED_AD_UNIT_ID);
    }

    public void showVideo() {
        MoPubRewardedVideos.showRewardedVideo(REWARDED_AD_UNIT_ID);
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        // Events that arrive while no screen listens are dropped; only the reward itself is
        // remembered, in reward.
        if (rewardAdListener != null) {
            rewardAdListener.onVideoLoaded();
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        if (rewardAdListener != null) {
            rewardAdListener.onVideoFailed();
        }
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward moPubReward) {
        // reward is set before the listener is told, so hasReward is already true inside
        // onRewarded.
        reward = true;
        if (rewardAdListener != null) {
            rewardAdListener.onRewarded();
        }
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        if (rewardAdListener != null) {
            rewardAdListener.onVideoClosed();
        }
    }
}
