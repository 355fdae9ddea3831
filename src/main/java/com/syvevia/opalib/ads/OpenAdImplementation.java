/*
 * Loads app-open ads through the Google Mobile Ads SDK and shows each as soon as it loads: one
 * kind on resume, and one at start while a splash wait runs. Both entry points load on the UI
 * thread, and after a failed load they call themselves again, so loading repeats until an ad
 * arrives or, for the start ad, until the splash wait expires. The shared isFromEndAd flag is set
 * when a shown ad is dismissed; it makes the next call to either method do nothing once and then
 * clears itself. The start ad also reports each load result to native code.
 */
package com.syvevia.opalib.ads;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.syvevia.opalib.activity.OpalibActivity;
import com.unity3d.scar.adapter.common.Utils;

public class OpenAdImplementation {
    /**
     * Set by the dismiss callback; the next open call consumes it instead of loading, so returning
     * from an ad does not trigger another.
     */
    static boolean isFromEndAd = false;
    /**
     * Set from outside through setIsSplashWaitTimeExpired; once true, later start-ad results are
     * neither shown nor reported.
     */
    static boolean isSplashWaitTimeExpired = false;

    public static void openResumeAd() {
        if (isFromEndAd) {
            isFromEndAd = false;
            return;
        }
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Thread.currentThread().isInterrupted()) return;
                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(
                        OpalibActivity.mainActivity,
                        "YOUR_RESUME_AD_UNIT_ID",
                        adRequest,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                Log.d("AppOpenAdManager", "Ad was loaded.");
                                // The callback is attached before show so the dismissal is seen
                                // and isFromEndAd is set.
                                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        isFromEndAd = true;
                                    }
                                });
                                ad.show(OpalibActivity.mainActivity);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("AppOpenAdManager", loadAdError.getMessage());
                                // Retries at once with a new request, with no delay and no attempt
                                // limit.
                                openResumeAd();
                            }
                        });
            }
        });
    }

    public static void openStartAd() {
        if (isFromEndAd) {
            isFromEndAd = false;
            return;
        }
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Thread.currentThread().isInterrupted()) return;
                AdRequest adRequest = new AdRequest.Builder().build();
                AppOpenAd.load(
                        OpalibActivity.mainActivity,
                        "YOUR_START_AD_UNIT_ID",
                        adRequest,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                if (!isSplashWaitTimeExpired) {
                                    // Native code learns of the success before the ad appears, and
                                    // only while the splash wait is still running.
                                    onAppOpenAdLoaded(true);
                                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            isFromEndAd = true;
                                        }
                                    });
                                    ad.show(OpalibActivity.mainActivity);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError error){
                                if (!isSplashWaitTimeExpired) {
                                    onAppOpenAdLoaded(false);
                                    // The failure is reported and another load starts at once;
                                    // both steps stop after the splash wait expires.
                                    openStartAd();
                                }
                            }
                        });
            }
        });
    }

    public static void setIsSplashWaitTimeExpired(boolean isExpired){
        isSplashWaitTimeExpired = isExpired;
    }

    /**
     * Implemented in native code through JNI and declared static, so no instance is needed.
     */
    private native static void onAppOpenAdLoaded(boolean success);
}
