/*
 * Wraps a platform interstitial built by the factory: it loads one in setup, shows it on request,
 * and loads the next after each dismissal. A failed load is retried after reloadAdInterval seconds
 * on a handler tied to the activity's main looper. The optional finish listener runs whenever an
 * ad is dismissed.
 */
package com.syvevia.opalib.ads;

import android.app.Activity;
import android.os.Handler;

import com.syvevia.opalib.debug.Debug;

public class InterstitialAd implements InterstitialAdListener {
    private Handler handler;
    private InterstitialImplementation implementation;
    private ManagerConfig config;
    private Activity activity;
    /**
     * Wall-clock time in milliseconds of the last successful show; it stays 0 until a show
     * succeeds.
     */
    private long lastShowDate = 0;

    public InterstitialAd(ManagerConfig config, Activity activity) {
        this.config = config;
        this.activity = activity;
    }

    private void load() {
        Debug.log("Interstitial", "Load");
        implementation.load();
    }

    private void scheduleReload() {
        Debug.log("Interstitial", "Will reload in " + config.reloadAdInterval + "s");
        int timeToWait = Math.round(config.reloadAdInterval * 1000);
        handler.postDelayed(() -> InterstitialAd.this.load(), timeToWait);
    }

    public boolean isReady() {
        return implementation.isReady();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        lastShowDate = System.currentTimeMillis();
    }

    @Override
    public void onInterstitialDismiss() {
        // The finish listener runs before the next load starts, and is skipped while null.
        if (this.listener != null) {
            this.listener.run();
        }
        load();
    }

    @Override
    public void onInterstitialLoadFailed() {
        scheduleReload();
    }

    private Runnable listener = null;

    public void setFinishListener(Runnable listener) {
        this.listener = listener;
    }

    public void setup() {
        Debug.log("Interstitial", "Initialize");
        handler = new Handler(this.activity.getMainLooper());
        implementation = BaseAdsImplementationFactory.getInstance().buildInterstitialImplementation();
        implementation.setListener(this);
        // The listener is set before setup and the first load, so callbacks from either reach this
        // object.
        implementation.setup();
        load();
    }

    public boolean show() {
        Debug.log("Interstitial", "Request show");

        // Returns false without calling show when no ad is ready; otherwise the implementation's
        // own result is returned.
        if (!implementation.isReady() ) {

            Debug.log("Interstitial", "Not ready");
            return false;
        }

        return implementation.show();
    }
}
