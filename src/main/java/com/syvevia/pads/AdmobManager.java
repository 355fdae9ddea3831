/*
 * Wraps one banner and two interstitial ad slots from the Google Mobile Ads library: the
 * constructor attaches listeners and, five seconds later, loads all three. Every load builds its
 * request through getAdRequest, which adds a fixed list of test devices only in the
 * "superpadtests" flavor. Interstitials are shown through posted Handler runnables. Their listener
 * reloads the same slot after it closes and retries thirty seconds after a failed load, while the
 * banner retries thirty seconds after each failure. Opening, closing or failing an interstitial
 * hides MainActivity.instance's preload layout, and opening one also stops all pads through
 * Singleton.
 */
package com.syvevia.pads;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

public class AdmobManager{

    /**
     * Used here only to read the two interstitial ad unit ids from string resources.
     */
    public Activity activity;

    public AdView bannerView;

    public InterstitialAd interstitial;

    public InterstitialAd alternativeInterstitial;

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a Looper thread such
     * as the main thread; MainActivity.instance must already be set, because both interstitials
     * use it as their context.
     */
    public AdmobManager(final AdView adView, final Activity activity){
        this.activity = activity;

        bannerView = adView;
        bannerView.setAdListener(new BannerListener());

        interstitial = new InterstitialAd(MainActivity.instance);
        interstitial.setAdUnitId(this.activity.getString(R.string.interstitial_ad_unit_id));
        // The listener keeps a reference to its own ad so callRequest can tell which slot to
        // reload by comparing it with the two fields.
        interstitial.setAdListener(new MyAdListener(new WeakReference<>(interstitial)));

        alternativeInterstitial = new InterstitialAd(MainActivity.instance);
        alternativeInterstitial.setAdUnitId(this.activity.getString(R.string.alternative_interstitial_ad_unit_id));
        alternativeInterstitial.setAdListener(new MyAdListener(new WeakReference<>(alternativeInterstitial)));


        // All three loads wait 5000 ms and run on the Looper of the thread that built this
        // manager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBanner();
                requestInterstitial();
                requestAlternativeInterstitial();
            }
        }, 5000);
    }

    @NonNull
    private AdRequest getAdRequest() {
        AdRequest adRequest;
        // Only the "superpadtests" flavor marks the listed devices as test devices; every other
        // flavor sends a plain request.
        if (BuildConfig.FLAVOR.equals("superpadtests")) {
            adRequest =   new AdRequest.Builder()
                    .addTestDevice("EFF859FB2FD48FFE14EEE013BD60D51F")
                    .addTestDevice("75287B60C11343BCEDE531AE3F02D56B")
                    .addTestDevice("EF34B6F57D8D99961AC7411A143F3FAE")
                    .addTestDevice("DD4B134C04EBC9D8420E9B4EFC898671")
                    .addTestDevice("3E2BAE368E9D9DF774B4D4ADEB8B126C")
                    .addTestDevice("35578FD77C6249B254C32B270A8CF42F")
                    .addTestDevice("98130C60E341F56541DB0F7287CA4D91")
                    .addTestDevice("6780194778F1A67BB9F96206879583F2")
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        return adRequest;
    }

    public void hidePreload(){
        // Posting defers the visibility change to the calling thread's Looper instead of changing
        // it inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MainActivity.instance.layoutPreload.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void requestAlternativeInterstitial(){
        AdRequest adRequest = getAdRequest();
        alternativeInterstitial.loadAd(adRequest);
    }

    public void requestBanner(){
        AdRequest adRequest = getAdRequest();
        bannerView.loadAd(adRequest);
    }

    public void requestInterstitial(){
        AdRequest adRequest = getAdRequest();
        interstitial.loadAd(adRequest);
    }

    /**
     * If the alternative ad is not loaded yet, the preload layout is hidden instead, so that
     * screen does not stay up with no ad behind it.
     */
    public void showAlternativeIntrestitial(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(alternativeInterstitial.isLoaded())
                    alternativeInterstitial.show();
                else
                    hidePreload();
            }
        });
    }

    /**
     * Returns whether the ad was loaded at call time; show() itself runs later on the posted
     * runnable, so a true result means the show is queued.
     */
    public boolean showInterstitial(){
        if(interstitial.isLoaded()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    interstitial.show();
                }
            });
            return true;
        }
        return false;
    }

    private class MyAdListener extends AdListener {

        WeakReference<InterstitialAd> interstitialAdWeakReference;


        public MyAdListener(WeakReference<InterstitialAd> weakReference){
            interstitialAdWeakReference = weakReference;
        }

        @Override
        public void onAdClosed() {
            callRequest();
            hidePreload();
            Log.d("interstitial", "onAdClosed");
        }

        public void callRequest(){
            // Identity comparison against the fields; if the reference matches neither, no request
            // is sent.
            if(interstitialAdWeakReference.get() == interstitial)
                requestInterstitial();
            else if (interstitialAdWeakReference.get() == alternativeInterstitial)
                requestAlternativeInterstitial();

        }

        /**
         * Created when the listener is built, so retries run on the constructor's thread.
         */
        Handler handlerInterstitial = new Handler();
        boolean isHandlerPosted = false;

        @Override
        public void onAdFailedToLoad(int errorCode) {
            hidePreload();
            // Failures that arrive while a retry is pending do not queue more; for example, three
            // failures within 30 s give one retry.
            if(!isHandlerPosted){
                handlerInterstitial.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag first lets a failure from this retry schedule the next
                        // one.
                        isHandlerPosted = false;
                        // Skips the reload if the slot loaded by other means during the 30 s wait.
                        if(!interstitialAdWeakReference.get().isLoaded()) {
                            callRequest();
                        }
                    }
                }, 30000);
                isHandlerPosted = true;
            }

            Log.d("interstitial", "onAdFailedToLoad");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d("interstitial", "onAdLeftApplication");
        }

        @Override
        public void onAdLoaded() {
            Log.d("interstitial", "onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            // Pad playback is stopped before the full-screen ad covers the app.
            Singleton.getInstance().stopAllPads();
            hidePreload();
            Log.d("interstitial", "onAdOpened");
        }
    }

    private class BannerListener extends AdListener {

        boolean isHandlerPosted = false;
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // Each failure queues its own reload 30 s later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestBanner();
                    isHandlerPosted = false;
                }
            }, 30000);
            isHandlerPosted = true;
            Log.d("banner", "onAdFailedToLoad");
        }
    }
}
