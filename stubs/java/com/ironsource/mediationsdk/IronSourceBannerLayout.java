/*
 * Stand-in for ironSource's banner view (not served): once a banner loads it holds the ad, a plain
 * coloured block of the banner size.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    LevelPlayBannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    void showAd() {
        if (getChildCount() > 0) {
            return;
        }
        boolean tablet = getResources().getConfiguration().smallestScreenWidthDp >= 720;
        float density = getResources().getDisplayMetrics().density;
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        addView(ad, new LayoutParams(Math.round((size.smart && tablet ? 728 : 320) * density),
                Math.round((size.smart && tablet ? 90 : 50) * density)));
    }
}
