/*
 * Robolectric tests that drive the subscription, walkthrough and in-app interstitial screens for a
 * user who has bought nothing. Each test builds one activity into the shared `screen` field.
 * `tearDown` then pauses, stops and destroys it and clears `TestSupport` state, so every test must
 * assign `screen` before it ends. The `click` helper taps a view and then lets the main looper run
 * for 100 ms, so work posted by the tap has run before the next assertion. The walkthrough test
 * first drives the pads screen with `startedByThePadsScreen` to get the intent that opens the
 * walkthrough.
 */
package com.syvevia.pads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.manager.PurchaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The subscription offers of an unpaid user: the store's stand-in ends every purchase cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OfferScreensTest {
    /**
     * Set by each test and torn down in `tearDown`; left null, `tearDown` would throw a
     * NullPointerException.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() {
        // the screens' Lottie animations play on: frames run only as the test's clock moves
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Walks the screen through its remaining lifecycle so its animations and callbacks do not
        // carry into the next test.
        screen.pause().stop().destroy();
        TestSupport.reset();
    }

    @Test
    public void theSubscriptionScreenShowsTheStorePricesAndAPurchaseUnlocksNothing() {
        // `setup()` creates, starts and resumes the activity, so its views are laid out and its
        // prices are filled in before they are read.
        screen = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        Activity subscription = screen.get();
        assertEquals("$1.99", text(subscription, R.id.sub_price_week));
        assertEquals("$4.99", text(subscription, R.id.sub_price_month_value));
        assertEquals("$29.99", text(subscription, R.id.sub_price_year));

        // Three purchase taps in a row; none of them may finish the screen or set the subscribed
        // flag, and ads stay on.
        click(subscription, R.id.sub_bt_week);
        click(subscription, R.id.sub_bt_free);
        click(subscription, R.id.sub_bt_year);
        assertFalse(subscription.isFinishing());
        assertFalse(PurchaseManager.SubscriptionState.subscribed);
        assertTrue(PurchaseManager.getInstance().shouldShowAds());

        // Only the close control finishes the subscription screen.
        click(subscription, R.id.sub_close);
        assertTrue(subscription.isFinishing());
    }

    @Test
    public void theWalkthroughOpensOnTheListedAppOpensAndLeavesTheUserUnpaid() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("superpads", 0);
        // The test setup's own start has already stored one app open.
        assertEquals("this start is counted", 1, preferences.getLong("app_open_count", 0));
        // GDPR is turned off so that the pads screen's only choice is whether to show the
        // walkthrough; at a stored count of 4 it starts nothing.
        preferences.edit().putBoolean("should_show_gdpr", false).putLong("app_open_count", 4).commit();
        assertNull(startedByThePadsScreen());
        // At a stored count of 5 the pads screen starts the walkthrough instead.
        preferences.edit().putLong("app_open_count", 5).commit();
        Intent offer = startedByThePadsScreen();
        assertEquals(WalkThroughActivity.class.getName(), offer.getComponent().getClassName());

        screen = Robolectric.buildActivity(WalkThroughActivity.class, offer).setup();
        Activity walkthrough = screen.get();
        // the remote config's default (no value set) picks the year variant
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.rl_walk_through_year).getVisibility());
        assertEquals(View.GONE, walkthrough.findViewById(R.id.rl_special_offer).getVisibility());
        assertEquals("$2.50 / month", text(walkthrough, R.id.txt_subs_price));

        // The trial and year buttons also leave the walkthrough open and the user unpaid.
        click(walkthrough, R.id.ib_walk_free_trail);
        click(walkthrough, R.id.ib_walk_subs_year);
        assertFalse(walkthrough.isFinishing());
        assertTrue(PurchaseManager.getInstance().shouldShowAds());

        click(walkthrough, R.id.ib_close_walkscreen);
        assertTrue(walkthrough.isFinishing());
    }

    @Test
    public void theInAppInterstitialAlternatesItsOffersAndItsProButtonOpensTheSubscription() throws Exception {
        screen = Robolectric.buildActivity(InAppIntertitial.class).setup();
        Activity interstitial = screen.get();
        // Both titles are read from string resources, so the checks follow the app's own text.
        String ads = interstitial.getString(R.string.app_screen_subscribe_remove_all_ads);
        String skins = interstitial.getString(R.string.app_screen_subscribe_unlock_all_skins);
        assertEquals(ads, text(interstitial, R.id.inter_ad_title));
        // each page stays 7.5 s, slides out, and the next comes in; page 2 wraps to page 1
        TestSupport.waitFor(() -> skins.equals(text(interstitial, R.id.inter_ad_title)));
        TestSupport.waitFor(() -> ads.equals(text(interstitial, R.id.inter_ad_title)));

        // The pro button starts the subscription screen and closes the interstitial at the same
        // time.
        click(interstitial, R.id.bt_go_pro);
        Intent next = shadowOf(interstitial).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(interstitial.isFinishing());
    }

    /** Creates the pads screen as an app open does; what it starts over itself, if anything. */
    private static Intent startedByThePadsScreen() {
        // Only `create()` runs, so what is checked is what `onCreate` starts; the screen is
        // destroyed at once so that it does not outlive the call.
        ActivityController<MainActivity> pads = Robolectric.buildActivity(MainActivity.class).create();
        Intent started = shadowOf(pads.get()).getNextStartedActivity();
        pads.destroy();
        return started;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 100 ms of looper time lets the tap's posted work and short transitions finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
