package com.syvevia.opalib.ads;

import android.widget.FrameLayout;

/**
 * BannerAd calls setListener, then places getBannerLayout, then load.
 */
public abstract class BannerImplementation {
    public abstract FrameLayout getBannerLayout();
    public abstract void load();
    public abstract void setListener(BannerAdListener listener);
}
