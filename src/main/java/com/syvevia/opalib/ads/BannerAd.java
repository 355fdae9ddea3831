/*
 * Places a platform banner ad inside a colored strip laid over the main activity's frame layout,
 * and keeps it loaded, positioned, and shown or hidden. setup builds the views on the UI thread
 * and starts the first load. The implementation then reports back through the listener callbacks,
 * which set the loaded flag and, on failure, retry after a delay. show and hide set wantsBanner,
 * and updateVisibility combines that flag with loaded to decide what is drawn. The position string
 * chosen in show is kept, so a banner that loads later is placed where it was last requested.
 */
package com.syvevia.opalib.ads;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.debug.Debug;
import com.syvevia.opalib.helpers.ScreenHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BannerAd implements BannerAdListener {

    /**
     * Colored strip that holds the banner; it is created on the UI thread in setup, so it stays
     * null until that posted task runs.
     */
    private RelativeLayout background;
    private BannerImplementation bannerImplementation;
    private Handler handler;
    /**
     * Set by the load callbacks; the banner view is shown only while this and wantsBanner are both
     * true.
     */
    private boolean loaded;
    /**
     * Two words, vertical then horizontal, such as "top left"; the first word also decides which
     * edge gets the cutout inset.
     */
    private String position = "bottom center";
    public boolean wantsBanner;
    private ManagerConfig config;

    public BannerAd(ManagerConfig config) {
        this.config = config;
    }

    private void load() {
        Debug.log("Banner", "Load");
        bannerImplementation.load();
    }

    private void scheduleReload() {
        Debug.log("Banner", "Will reload in " + config.reloadAdInterval + "s");
        // Seconds from the config become milliseconds, so 2.5 becomes 2500; the reload then runs
        // on the main-looper handler.
        int timeToWait = Math.round(config.reloadAdInterval * 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, timeToWait);
    }

    /**
     * Requires a string with at least two space-separated words, because the second word is read
     * without a length check. Unknown words fall back to bottom and center. For example, "top
     * right" aligns the strip to the parent's top and the banner to the strip's right edge.
     */
    private void updateBannerPosition(String position) {
        OpalibActivity.mainActivity.runOnUiThread(() -> {
            String[] coordinates = position.split(" ");
            String verticalPosition = coordinates[0];
            String horizontalPosition = coordinates[1];

            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            switch (verticalPosition) {
                case "top":
                    backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case "bottom":
                default:
                    backgroundParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }

            switch (horizontalPosition) {
                case "left":
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case "right":
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case "center":
                default:
                    bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
            }

            // Actually set the position
            this.background.setLayoutParams(backgroundParams);
            this.bannerImplementation.getBannerLayout().setLayoutParams(bannerParams);
            // Stored before updateBackgroundDimensions so the padding and cutout inset use the new
            // vertical edge.
            this.position = position;
            updateBackgroundDimensions();
            updateVisibility();
        });
    }

    /**
     * The strip is shown whenever a banner is wanted, even before one loads, while the banner
     * itself also waits for loaded. This must run on the UI thread, as its callers arrange.
     */
    private void updateVisibility() {
        if (wantsBanner && loaded) {
            bannerImplementation.getBannerLayout().setVisibility(View.VISIBLE);
        } else {
            bannerImplementation.getBannerLayout().setVisibility(View.INVISIBLE);
        }

        if (wantsBanner) {
            background.setVisibility(View.VISIBLE);
        } else {
            background.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Get notch size on devices that have a notch.
     */
    int getCutoutOffset() {
        // Stays 0 below API 28 or when there is no cutout; otherwise it becomes the safe inset in
        // pixels on the edge named by the first word of position.
        int offset = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = OpalibActivity.mainActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();

            if (cutout != null) {
                if (this.position.startsWith("top")) {
                    offset = cutout.getSafeInsetTop();
                } else {
                    offset = cutout.getSafeInsetBottom();
                }
            }
        }

        return offset;
    }

    /**
     * Includes the cutout inset, unlike getWidth, because the strip grows by that inset.
     */
    public int getHeight() {
        return getPreferredHeightWithCutout();
    }

    int getPreferredHeight() {
        float scale = OpalibActivity.mainActivity.getResources().getDisplayMetrics().density;
        int dp = ScreenHelper.isTablet() && config.smartBanner ? 90 : 50;
        // Converts dp to pixels with the display density. At density 2.0 a phone gets 50 dp = 100
        // px, and a tablet with smartBanner gets 90 dp = 180 px; the cast drops any fraction.
        return (int) (dp * scale);
    }

    public int getPreferredHeightWithCutout() {
        int height = getPreferredHeight();
        height += getCutoutOffset();
        return height;
    }

    int getPreferredWidth() {
        float scale = OpalibActivity.mainActivity.getResources().getDisplayMetrics().density;
        int dp = ScreenHelper.isTablet() && config.smartBanner ? 728 : 320;
        // Same rule as the height: at density 2.0, 320 dp gives 640 px, or 728 dp gives 1456 px on
        // a tablet with smartBanner.
        return (int) (dp * scale);
    }

    public int getWidth() {
        return getPreferredWidth();
    }

    /**
     * Hides the banner.
     */
    public void hide() {
        // Returning early when the banner is already unwanted avoids posting a needless visibility
        // update.
        if (!this.wantsBanner) {
            return;
        }

        Debug.log("Banner", "Hide");

        // The flag changes at once on the calling thread, while the views change later on the UI
        // thread.
        wantsBanner = false;
        OpalibActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVisibility();
            }
        });
    }

    /**
     * Returns true if banner is visible.
     */
    public boolean isVisible() {
        // Reads the view's visibility, so this becomes true only after the UI thread has run
        // updateVisibility with both flags set.
        return loaded && bannerImplementation.getBannerLayout().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBannerAdClicked() {
        Debug.log("Banner", "Click");
    }

    @Override
    public void onBannerAdLeftApplication() {
        Debug.log("Banner", "Left application");
    }

    @Override
    public void onBannerAdLoadFailed() {
        Debug.log("Banner", "Load failed");
        // Clearing loaded hides the banner but keeps the strip if it is wanted; a delayed retry is
        // scheduled rather than an immediate load.
        this.loaded = false;
        OpalibActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVisibility();
            }
        });
        scheduleReload();
    }

    @Override
    public void onBannerAdLoaded() {
        Debug.log("Banner", "Loaded");
        this.loaded = true;
        OpalibActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-applies the stored position, which also refreshes dimensions and visibility
                // now that loaded is true. This is how a position stored by show before setup
                // finished takes effect.
                updateBannerPosition(position);
            }
        });

        AdsManager.bannerLoaded();
    }

    @Override
    public void onBannerAdScreenDismissed() {
        Debug.log("Banner", "Dismiss");
    }

    @Override
    public void onBannerAdScreenPresented() {
        Debug.log("Banner", "Present");
    }

    public void setBackgroundColor(String color) {
        // A nine-character value is read as #RRGGBBAA and reordered to Android's #AARRGGBB, so
        // "#11223344" becomes "#44112233"; other lengths go to Color.parseColor unchanged.
        if (color.length() == 9) {
            // Flip alpha channel to the beginning so it works with android
            color = "#" + color.substring(7, 9) + color.substring(1, 7);
        }

        // Color.parseColor throws on strings it cannot read, so a bad color only logs and leaves
        // the previous background in place.
        try {
            int androidColor = Color.parseColor(color);
            this.background.setBackgroundColor(androidColor);
        } catch (Exception e) {
            Debug.log("Banner", "Could not set banner background color because " + color + " is invalid (must be hexadecimal).");
        }
    }

    public void setup() {
        Debug.log("Banner", "Initialize");
        // Delayed reloads are posted to the main looper, so each retry's load runs on the UI
        // thread.
        handler = new Handler(OpalibActivity.mainActivity.getMainLooper());
        bannerImplementation = BaseAdsImplementationFactory.getInstance().buildBannerImplementation();
        bannerImplementation.setListener(this);
        bannerImplementation.getBannerLayout().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        bannerImplementation.getBannerLayout().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The banner starts hidden and appears only once updateVisibility sees a banner that is
        // both loaded and wanted.
        bannerImplementation.getBannerLayout().setVisibility(View.INVISIBLE);

        OpalibActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container fills the whole frame so the strip can be aligned to its top or
                // bottom edge.
                RelativeLayout container = new RelativeLayout(Cocos2dxActivity.getContext());
                container.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                background = new RelativeLayout(OpalibActivity.mainActivity);
                background.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                background.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                background.setVisibility(View.INVISIBLE);
                container.addView(background);

                updateBackgroundDimensions();

                RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // This default placement matches the initial "bottom center" position until
                // updateBannerPosition replaces these params.
                bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                background.setLayoutParams(bgParams);

                RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerImplementation.getBannerLayout().setLayoutParams(bannerParams);

                OpalibActivity.mainActivity.getFrameLayout().addView(container);
                background.addView(bannerImplementation.getBannerLayout());
                // The first load starts only after the strip and banner are attached to the frame
                // layout.
                load();
            }
        });
    }

    public void show(String position) {
        // The same position while already wanted does nothing; a new position, or a banner that is
        // currently hidden, is applied again.
        if (this.wantsBanner && this.position.equals(position)) {
            return;
        }

        Debug.log("Banner", "Show at " + position);
        wantsBanner = true;

        // Before setup's UI task has created the views, only the position is stored;
        // onBannerAdLoaded applies it later.
        if (bannerImplementation == null || background == null) {
            this.position = position;
        } else {
            updateBannerPosition(position);
        }
    }

    /**
     * Pads the strip on the edge it sits against by the cutout inset and sets its minimum height
     * to the banner height plus that inset. For example, at density 2.0 with a 60 px bottom inset,
     * the bottom padding is 60 and the minimum height is 160.
     */
    void updateBackgroundDimensions() {
        if (this.position.startsWith("top")) {
            background.setPadding(0, getCutoutOffset(), 0, 0);
        } else {
            background.setPadding(0, 0, 0, getCutoutOffset());
        }

        int height = getPreferredHeightWithCutout();
        background.setMinimumHeight(height);
    }
}
