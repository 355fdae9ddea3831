/*
 * Loads two interstitial ads and keeps banner ads loaded, retrying 30 seconds after a failure. It
 * also tells the rest of the app through EventBus when the preload screen can go and when pads
 * must stop. init builds the single instance, whose constructor schedules the first interstitial
 * loads 5 seconds later. Each interstitial has its own MyAdListener, which reloads it after it
 * closes and retries it after a failure. Each banner set up by configureBanner gets a
 * BannerListener whose retry loop releaseBanenr stops. showInterstitial and
 * showAlternativeIntrestitial post the actual show to a Handler.
 */
package com.syvevia.pads.manager;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.syvevia.pads.R;
import com.syvevia.pads.events.HidePreloadEvent;
import com.syvevia.pads.events.StopPadsEvent;
import com.syvevia.pads.ui.MainActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AdmobManager
{
    private static final String TAG ="AdmobManager";
    /**
     * Set only by init; getInstance returns null until init has run.
     */
    private static AdmobManager instance;
    public InterstitialAd interstitial;
    public InterstitialAd alternativeInterstitial;

    public static void init(Context context)
    {
        if (instance == null)
        {
            instance = new AdmobManager(context);
        }
    }

    public static AdmobManager getInstance()
    {
        return instance;
    }

    /**
     * Both ads are built before any load, so callRequest can tell them apart. The Handler uses the
     * calling thread's Looper, so the 5000 ms delayed first load needs a thread with a Looper,
     * such as the main thread.
     */
    private AdmobManager(Context context)
    {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitial.setAdListener(new MyAdListener(new WeakReference<>(interstitial)));

        alternativeInterstitial = new InterstitialAd(context);
        alternativeInterstitial.setAdUnitId(context.getString(R.string.alternative_interstitial_ad_unit_id));
        alternativeInterstitial.setAdListener(new MyAdListener(new WeakReference<>(alternativeInterstitial)));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                requestInterstitial();
                requestAlternativeInterstitial();
            }
        }, 5000);

    }

    /**
     * The listener is attached before the first load, so a failure of that very first request
     * already schedules a retry.
     */
    public void configureBanner(final AdView bannerView)
    {
        bannerView.setAdListener(new BannerListener(bannerView));
        AdRequest adRequest = getAdRequest();
        bannerView.loadAd(adRequest);
    }

    /**
     * Expects a banner set up by configureBanner, because it casts the listener to BannerListener.
     * It removes any pending retry and clears the listener's fields, so a late failure posts no
     * new retry and a retry already running skips loading.
     */
    public void releaseBanenr(AdView bannerView)
    {
        if (bannerView != null)
        {
            BannerListener bannerListener= (BannerListener) bannerView.getAdListener();
            bannerListener.handler.removeCallbacks(bannerListener.runnable);
            bannerListener.runnable=null;
            bannerListener.handler=null;
            bannerListener.bannerView=null;
            bannerView.setAdListener(null);

        }
    }

    public void requestInterstitial()
    {

        AdRequest adRequestInsterstitial = getAdRequest();
        interstitial.loadAd(adRequestInsterstitial);

    }

    public void requestAlternativeInterstitial()
    {

        AdRequest adRequestInsterstitial = getAdRequest();
        alternativeInterstitial.loadAd(adRequestInsterstitial);

    }

    /**
     * Every load uses a fresh default request with no targeting.
     */
    @NonNull
    public AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    /**
     * Sets the static flag as well as posting the event, so code that reads the flag later and
     * current subscribers both see the preload as finished.
     */
    public void hidePreload()
    {
        MainActivity.shouldShowPreload = false;
        EventBus.getDefault().post(new HidePreloadEvent());
    }

    /**
     * One instance per interstitial, holding it weakly. It reloads the ad when it closes and
     * schedules a single retry 30 seconds after a failure.
     */
    private class MyAdListener extends AdListener
    {

        Handler handlerInterstitial = new Handler();
        WeakReference<InterstitialAd> interstitialAdWeakReference;
        /**
         * Stops repeated failures from queuing more than one retry. It is cleared only when the
         * retry runs and finds the ad still not loaded.
         */
        boolean isHandlerPosted = false;
        private Runnable runnable;

        MyAdListener(WeakReference<InterstitialAd> interstitialAdWeakReference)
        {
            this.interstitialAdWeakReference = interstitialAdWeakReference;

            runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (!interstitialAdWeakReference.get().isLoaded())
                    {
                        callRequest();
                        isHandlerPosted = false;
                    }
                }
            };
        }

        @Override
        public void onAdLoaded()
        {
            Log.d("interstitial", "onAdLoaded");
        }

        @Override
        public void onAdClosed()
        {
            // Loads the next ad as soon as this one closes, so a later show has one ready.
            callRequest();
            hidePreload();
            Log.d("interstitial", "onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(int i)
        {
            // A failed load also ends the preload, so the waiting screen does not stay up when no
            // ad arrives.
            hidePreload();
            if (!isHandlerPosted)
            {
                handlerInterstitial.postDelayed(runnable, 30 * 1000);
                isHandlerPosted = true;
            }

            Log.d("interstitial", "onAdFailedToLoad");
        }

        @Override
        public void onAdLeftApplication()
        {
            Log.d("interstitial", "onAdLeftApplication");
        }

        @Override
        public void onAdOpened()
        {
            // Pads are stopped as soon as an interstitial covers the screen.
            EventBus.getDefault().post(new StopPadsEvent());
            hidePreload();
            Log.d("interstitial", "onAdOpened");
        }

        /**
         * Compares the referenced ad with the two fields to reload the matching one; an ad
         * matching neither field is not reloaded.
         */
        public void callRequest()
        {
            if (interstitialAdWeakReference.get() == interstitial)
            {
                requestInterstitial();
            }
            else if (interstitialAdWeakReference.get() == alternativeInterstitial)
            {
                requestAlternativeInterstitial();
            }

        }
    }

    /**
     * Every failure schedules one reload of the same banner 30 seconds later, and the reload skips
     * itself once releaseBanenr has cleared bannerView.
     */
    private class BannerListener extends AdListener
    {
        AdView bannerView;
        private Handler handler;
        private Runnable runnable;

        BannerListener(AdView bannerView)
        {
            this.bannerView = bannerView;
            handler = new Handler();
            runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    AdRequest adRequest = getAdRequest();
                    if (bannerView!=null)
                    {
                        bannerView.loadAd(adRequest);

                    }
                }
            };
        }

        @Override
        public void onAdFailedToLoad(int i)
        {
            super.onAdFailedToLoad(i);
            if (handler != null && runnable != null)
            {
                handler.postDelayed(runnable, 30 * 1000);
            }
            Log.d(TAG, "onAdFailedToLoad() called with: " + "i = [" + i + "] adview = [" + bannerView + "]");
        }

    }

    /**
     * Returns true only if the main interstitial was loaded at the moment of the call. The show
     * itself runs on a later turn of the Looper, and when false is returned nothing is scheduled.
     */
    public boolean showInterstitial()
    {
        boolean isloaded = false;
        if (interstitial.isLoaded())
        {
            isloaded=true;
            Handler handler = new Handler();
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    interstitial.show();
                }
            });
        }
        else
        {
            isloaded=false;
        }

        return isloaded;
    }

    /**
     * Checks loading only when the posted task runs; if the ad is not loaded by then, it ends the
     * preload instead, so the screen moves on either way.
     */
    public void showAlternativeIntrestitial()
    {
        Handler handler = new Handler();
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (alternativeInterstitial.isLoaded())
                {
                    alternativeInterstitial.show();
                }
                else
                {
                    hidePreload();
                }
            }
        });

    }
}
