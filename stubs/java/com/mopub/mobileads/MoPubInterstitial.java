/*
 * Stand-in for the MoPub interstitial (the SDK is not served here): load always succeeds; show
 * shows a plain full-screen "Ad" over the activity until the user taps it away, after which a new
 * load is needed.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MoPubInterstitial {
    private final Activity activity;
    private boolean ready;
    private Dialog ad;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void load() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.DKGRAY);
        ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ad.setContentView(text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ad.show();
        return true;
    }

    public void destroy() {
        ready = false;
        if (ad != null) {
            ad.dismiss();
        }
    }
}
