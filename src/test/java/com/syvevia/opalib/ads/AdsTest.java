/*
 * Robolectric tests of the banner, interstitial, rewarded and app-open ads as the example game
 * activity sets them up from config/ads.json. Most tests start the host and idle the main looper
 * so the posted ad callbacks run, then read the view tree, the game's log, the logcat of Firebase
 * and the app-open manager, or the listeners set on the ads. The app-open ad's static flags and
 * the game log outlive a single test, so they are reset before each one. The timing tests move the
 * looper clock across the 30 second reload interval and the 1.5 second reward wait read from the
 * config.
 */
package com.syvevia.opalib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.JsonParser;
import com.syvevia.opalib.app.OPApplication;
import com.syvevia.opalib.example.ExampleGameActivity;
import com.syvevia.opalib.files.FileReader;
import com.syvevia.opalib.json.JsonDeserializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** opalib's ads as the example host (a game) joins them, on the ironSource and app-open stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OPApplication.class)
public class AdsTest {
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity host;

    @Before
    public void resetStatics() {
        // The flags are static and would otherwise carry one test's start-ad state into the next.
        OpenAdImplementation.isFromEndAd = false;
        OpenAdImplementation.isSplashWaitTimeExpired = false;
        // Taking the log empties it, so a test sees only what its own host writes.
        ExampleGameActivity.takeGameLog();
    }

    private void startHost() {
        // setup runs create, start and resume; the controller is kept so a test can drive later
        // lifecycle steps.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        host = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock, running the delayed tasks that fall due within the given
     * seconds.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String logs(String tag) {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }

    /** The strip BannerAd lays over the game's frame layout; the banner is its only child. */
    private RelativeLayout strip() {
        // The frame layout's first child is the layout BannerAd adds, and that layout's first
        // child is the strip.
        return (RelativeLayout) ((RelativeLayout) host.getFrameLayout().getChildAt(0)).getChildAt(0);
    }

    private static boolean hasRule(View view, int verb) {
        // getRule gives 0 for a rule that is not set, so any other value means the rule is on.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRule(verb) != 0;
    }

    private static void setNetwork(NetworkInfo network) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network makes the device look offline to the ads.
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    @Test
    public void adsConfigIsReadIntoManagerConfig() {
        startHost();
        // The same asset the host loads, read again to check the values the timing tests rely on.
        ManagerConfig config = JsonDeserializer.deserialize(FileReader.readTextAsset("config/ads.json"), ManagerConfig.class);
        assertEquals("example-app-key", config.platformConfig.appKey);
        assertEquals("DefaultBanner DefaultInterstitial DefaultRewardedVideo", config.platformConfig.bannerId + " "
                + config.platformConfig.interstitialId + " " + config.platformConfig.rewardedId);
        assertTrue(config.smartBanner);
        assertEquals(30f, config.reloadAdInterval, 0f);
        assertEquals(1.5f, config.rewardCallbackWait, 0f);
    }

    @Test
    public void platformConfigReadsEachKeySet() {
        // The deserializer reads the keys "banner", "interstitial" and "rewarded", while
        // fromJsonObject reads "bannerId", "interstitialId" and "rewardedId"; both must fill the
        // same four fields.
        PlatformConfig fromDeserializer = JsonDeserializer.deserialize(
                "{\"appKey\":\"k\",\"banner\":\"b\",\"interstitial\":\"i\",\"rewarded\":\"r\"}", PlatformConfig.class);
        PlatformConfig fromJsonObject = PlatformConfig.fromJsonObject(JsonParser.parseString(
                "{\"appKey\":\"k\",\"bannerId\":\"b\",\"interstitialId\":\"i\",\"rewardedId\":\"r\"}").getAsJsonObject());
        for (PlatformConfig config : new PlatformConfig[] {fromDeserializer, fromJsonObject}) {
            assertEquals("k b i r", config.appKey + " " + config.bannerId + " " + config.interstitialId + " " + config.rewardedId);
        }
    }

    @Test
    public void bannerIsShownPlacedAndHidden() {
        startHost();
        View banner = strip().getChildAt(0);
        assertTrue(host.banner.isVisible());
        assertEquals(View.VISIBLE, strip().getVisibility());
        // With no position given, the strip sits at the bottom with the banner centred, and the
        // game log records bannerLoaded.
        assertTrue(hasRule(strip(), RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertTrue(hasRule(banner, RelativeLayout.CENTER_HORIZONTAL));
        assertTrue(ExampleGameActivity.takeGameLog().contains("bannerLoaded\n"));

        // For "top right", the strip moves to the parent's top and the banner to its right.
        host.banner.show("top right");
        idle();
        assertTrue(hasRule(strip(), RelativeLayout.ALIGN_PARENT_TOP));
        assertTrue(hasRule(banner, RelativeLayout.ALIGN_PARENT_RIGHT));

        host.banner.hide();
        idle();
        assertFalse(host.banner.isVisible());
        // Hiding makes the strip INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, strip().getVisibility());
    }

    @Test
    public void unknownPositionWordsFallBackToBottomCenter() {
        startHost();
        // "top left" sets the top and left rules first, so the checks after "middle nowhere" show
        // that those rules are removed, not left in place.
        host.banner.show("top left");
        idle();
        host.banner.show("middle nowhere");
        idle();
        assertTrue(hasRule(strip(), RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertFalse(hasRule(strip(), RelativeLayout.ALIGN_PARENT_TOP));
        assertTrue(hasRule(strip().getChildAt(0), RelativeLayout.CENTER_HORIZONTAL));
        assertFalse(hasRule(strip().getChildAt(0), RelativeLayout.ALIGN_PARENT_LEFT));
    }

    @Test
    public void failedLoadsRetryAfterReloadInterval() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network is kept so it can be restored later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        setNetwork(null);
        startHost();
        // Offline, the loads fail: the strip is laid out but shows no banner, and no interstitial
        // is ready.
        assertFalse(host.banner.isVisible());
        assertEquals(View.VISIBLE, strip().getVisibility());
        assertFalse(host.interstitial.isReady());

        setNetwork(network);
        // With the 30 second reload interval, 29 seconds are not enough, and the 30th second
        // retries both loads.
        idleFor(29);
        assertFalse(host.banner.isVisible());
        idleFor(1);
        assertTrue(host.banner.isVisible());
        assertTrue(host.interstitial.isReady());
    }

    @Test
    public void interstitialIsShownThenReloaded() {
        startHost();
        // A one-element array lets the lambda count its calls.
        int[] finished = {0};
        host.interstitial.setFinishListener(() -> finished[0]++);
        assertTrue(host.interstitial.isReady());
        assertTrue(host.interstitial.show());
        idle();
        // Showing and closing calls the finish listener once, and a new interstitial is ready
        // right after.
        assertEquals(1, finished[0]);
        assertTrue(host.interstitial.isReady());
        // The impression goes to Firebase as an ad_impression event with ad_format interstitial.
        assertTrue(logs("FA").contains("name=ad_impression"));
        assertTrue(logs("FA").contains("ad_format=interstitial"));
    }

    @Test
    public void rewardedIsShownAndRewardsOnce() {
        startHost();
        List<Boolean> results = new ArrayList<>();
        host.rewarded.setListener(results::add);
        assertTrue(host.rewarded.isReady());
        assertTrue(host.rewarded.show());
        idle();
        // Two seconds pass the 1.5 second reward wait, after which exactly one result, true, has
        // arrived.
        idleFor(2);
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertTrue(host.rewarded.isReady());
    }

    @Test
    public void rewardedReportsExactlyOnceWhateverTheOrder() {
        startHost();
        ManagerConfig config = JsonDeserializer.deserialize(FileReader.readTextAsset("config/ads.json"), ManagerConfig.class);
        List<Boolean> results = new ArrayList<>();

        RewardedAd lateReward = new RewardedAd(config);
        lateReward.setup();
        lateReward.setListener(results::add);
        // The reward comes after the close but within the wait, and is still reported once, as
        // true.
        lateReward.onRewardedVideoAdClosed();
        lateReward.onRewardedVideoAdRewarded();
        idleFor(2);

        RewardedAd noReward = new RewardedAd(config);
        noReward.setup();
        noReward.setListener(results::add);
        // Closed without a reward: after 1 second nothing new has arrived (the single result is
        // the earlier true); after 2 seconds, past 1.5, false is reported, and a reward that
        // arrives later adds nothing.
        noReward.onRewardedVideoAdClosed();
        idleFor(1);
        assertEquals(1, results.size());
        idleFor(1);
        noReward.onRewardedVideoAdRewarded();
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void appOpenAdsOnStartAndOnReturn() {
        startHost();
        // The start ad loaded, and the game was told so with true.
        assertTrue(ExampleGameActivity.takeGameLog().contains("onAppOpenAdLoaded true\n"));

        // Back from the start ad: no resume ad; back from the background later: one.
        controller.pause().stop().restart().start().resume();
        idle();
        // "Ad was loaded." is absent after the first return and present after the second, which
        // shows which return loads a resume ad.
        assertFalse(logs("AppOpenAdManager").contains("Ad was loaded."));
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(logs("AppOpenAdManager").contains("Ad was loaded."));
    }

    @Test
    public void lateStartAdIsNeitherShownNorReported() {
        // Set before start, so the start ad comes after the splash wait has run out, and the game
        // log must get no onAppOpenAdLoaded.
        OpenAdImplementation.setIsSplashWaitTimeExpired(true);
        startHost();
        assertFalse(ExampleGameActivity.takeGameLog().contains("onAppOpenAdLoaded"));
    }
}
