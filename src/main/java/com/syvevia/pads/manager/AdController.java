package com.syvevia.pads.manager;

import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.model.Kit;

/**
 * The banner of the screen on top (the one AdManager loaded last): shown or hidden as the pads
 * screen's panels open and close, refreshed only while its screen is in front, and loaded again for
 * each kit. A subscriber sees none.
 */
public final class AdController {

    private AdController() {
    }

    public static void show() {
        MoPubView banner = AdManager.getInstance().getBanner();
        if (banner != null && PurchaseManager.getInstance().shouldShowAds()) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    public static void hide() {
        MoPubView banner = AdManager.getInstance().getBanner();
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public static void pause() {
        MoPubView banner = AdManager.getInstance().getBanner();
        if (banner != null) {
            banner.setAutorefreshEnabled(false);
        }
    }

    public static void resume() {
        MoPubView banner = AdManager.getInstance().getBanner();
        if (banner != null) {
            banner.setAutorefreshEnabled(true);
        }
    }

    public static void prepareFor(Kit kit) {
        MoPubView banner = AdManager.getInstance().getBanner();
        if (banner != null && PurchaseManager.getInstance().shouldShowAds()) {
            banner.setKeywords("kit:" + kit.getName());
            banner.loadAd();
        }
    }

    public static void showInterstitial() {
        AdManager.getInstance().show();
    }
}
