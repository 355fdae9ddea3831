/*
 * Stand-in for the ironSource LevelPlay mediation SDK (not served). Init starts it with no ad loaded; then
 * a load needs a network: with one it reports the ad ready (a banner then holds a plain coloured block),
 * without one (or before init) it reports a failed load. Rewarded videos load by themselves after init
 * and after each show. A show reports the ad opened, shown (with an impression that earns no revenue)
 * and closed; a rewarded video rewards before it closes. Callbacks come on the main thread.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares all ad state through static fields: init stores the application context that loadError
 * checks, and each load or show decides its outcome at call time but reports it later through the
 * main-thread handler.
 */
public class IronSource {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static Context appContext;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoListener rewardedListener;

    public static void setConsent(boolean consent) {
        // Consent changes which ads are served, not whether they load.
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /**
     * The app key is ignored here, while the SDK needs it to identify the app.
     */
    public static void init(Activity activity, String appKey) {
        appContext = activity.getApplicationContext();
        interstitialReady = false;
        loadRewardedVideo();
    }

    /**
     * Does nothing here, whereas the SDK would track connectivity changes.
     */
    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    /** Null when an ad can load, else the reason it can't. */
    private static IronSourceError loadError() {
        if (appContext == null) {
            return new IronSourceError(508, "Init not finished");
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : new IronSourceError(520, "No internet connection");
    }

    private static void reportImpression(String adUnit) {
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(new ImpressionData(adUnit));
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        IronSourceError error = loadError();
        mainHandler.post(() -> {
            if (error != null) {
                banner.listener.onAdLoadFailed(error);
            } else {
                banner.showAd();
                banner.listener.onAdLoaded(new AdInfo());
                reportImpression("banner");
            }
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        IronSourceError error = loadError();
        mainHandler.post(() -> {
            if (error != null) {
                interstitialListener.onAdLoadFailed(error);
            } else {
                interstitialReady = true;
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void showInterstitial() {
        boolean ready = interstitialReady;
        interstitialReady = false;
        mainHandler.post(() -> {
            AdInfo adInfo = new AdInfo();
            if (!ready) {
                interstitialListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), adInfo);
                return;
            }
            interstitialListener.onAdOpened(adInfo);
            interstitialListener.onAdShowSucceeded(adInfo);
            reportImpression("interstitial");
            interstitialListener.onAdClosed(adInfo);
        });
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    private static void loadRewardedVideo() {
        boolean available = loadError() == null;
        mainHandler.post(() -> {
            rewardedAvailable = available;
            if (rewardedListener != null) {
                if (available) {
                    rewardedListener.onAdAvailable(new AdInfo());
                } else {
                    rewardedListener.onAdUnavailable();
                }
            }
        });
    }

    public static void showRewardedVideo() {
        boolean available = rewardedAvailable;
        rewardedAvailable = false;
        mainHandler.post(() -> {
            AdInfo adInfo = new AdInfo();
            if (!available) {
                rewardedListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), adInfo);
                return;
            }
            rewardedListener.onAdOpened(adInfo);
            reportImpression("rewarded_video");
            rewardedListener.onAdRewarded(new Placement(), adInfo);
            rewardedListener.onAdClosed(adInfo);
            loadRewardedVideo();
        });
    }
}
