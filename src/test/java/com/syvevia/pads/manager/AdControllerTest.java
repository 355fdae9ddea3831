package com.syvevia.pads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.manager.ads.RewardAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads for an unpaid user, through the MoPub stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    @After
    public void tearDown() {
        AdManager.getInstance().rewardAdListener = null;
        TestSupport.reset();
    }

    @Test
    public void theBannerOnTopShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoPubView banner = new MoPubView(activity);
        AdManager.getInstance().loadBanner(banner, "banner");
        assertEquals(1, banner.getChildCount());

        AdController.hide();
        assertEquals(View.GONE, banner.getVisibility());
        AdController.show();
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdManager.destroyBanner(banner);
        AdController.hide();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aWatchedVideoEarnsTheReward() {
        final List<String> heard = new ArrayList<>();
        AdManager ads = AdManager.getInstance();
        ads.rewardAdListener = new RewardAdListener() {
            @Override
            public void onVideoLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onVideoFailed() {
                heard.add("failed");
            }

            @Override
            public void onRewarded() {
                heard.add("rewarded");
            }

            @Override
            public void onVideoClosed() {
                heard.add("closed");
            }
        };
        assertFalse(ads.hasReward());

        ads.loadVideo();
        assertTrue(ads.isVideoLoaded());
        ads.showVideo();

        assertEquals(Arrays.asList("loaded", "rewarded", "closed"), heard);
        assertTrue(ads.hasReward());
        assertFalse(ads.isVideoLoaded());
    }
}
