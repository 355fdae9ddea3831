/*
 * Robolectric tests of the pads screen (`MainActivity`) and the offers on it: the skins list and
 * its preview, the tutorial lock and its rewarded-video unlock, the banner, and the interstitial
 * shown after a kit is picked again. A class-wide server rule from `TestSupport` runs for every
 * test, and `start()` opens the pads screen through `TestSupport`. The subscriber test makes the
 * user a subscriber by replacing `PurchaseManager`'s billing helper with one that reports an owned
 * year subscription, and then sends the store's purchases-updated broadcast. `tearDown` resets the
 * static subscribed flag, the tutorial progress and `TestSupport` state, because these outlive a
 * single test.
 */
package com.syvevia.pads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.syvevia.pads.R;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.manager.TutorialProgress;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.SkinManager;
import com.syvevia.pads.platform.PadManager;
import com.syvevia.pads.util.IabHelper;
import com.syvevia.pads.util.Purchase;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pads screen's skins, tutorial and ads, for an unpaid user and for a subscriber. */
@RunWith(RobolectricTestRunner.class)
public class PadsOffersTest {
    /**
     * `storeUpdated` broadcasts this action to tell the app that the user's purchases changed.
     */
    private static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    /**
     * Started once before the class's first test and stopped after its last.
     */
    @ClassRule
    public static final ExternalResource server = TestSupport.serverRule();
    private MainActivity activity;

    @After
    public void tearDown() {
        // Static, and set by the subscriber test; cleared so that the next test starts with an
        // unpaid user.
        PurchaseManager.SubscriptionState.subscribed = false;
        TutorialProgress.setCurrent(null);
        TestSupport.reset();
    }

    @Test
    public void aFreeSkinIsAppliedAndAPaidOneStaysLocked() throws Exception {
        start();
        RecyclerView skins = openSkins();
        // Three skins are listed: index 1 is free and applies at once, while index 2, NEON, is
        // priced at $0.99.
        assertEquals(3, skins.getChildCount());
        assertEquals("NEON", text(skins.getChildAt(2), R.id.name_skin));
        assertEquals("$0.99", text(skins.getChildAt(2), R.id.price_skin));

        // Tapping a free skin applies it and closes the list, so the list's view no longer exists
        // and pad 0 is drawn from `skin_number`.
        click(skins.getChildAt(1).findViewById(R.id.image_skin));
        assertNull(activity.findViewById(R.id.recyclerview_skins));
        assertEquals(R.drawable.skin_number, drawnSkin());

        skins = openSkins();
        // A locked skin opens a preview instead of being applied; the heading text starts with a
        // space.
        click(skins.getChildAt(2).findViewById(R.id.image_skin));
        assertEquals(" NEON", text(activity.findViewById(R.id.fl_skins), R.id.name_head_preview_skin));
        // The purchase footer closes the preview, but the skin stays unpurchased and the pads keep
        // the number skin.
        click(activity.findViewById(R.id.footer_preview_skin_purchase));
        assertNull(activity.findViewById(R.id.name_head_preview_skin));
        assertFalse(SkinManager.instance.skins.get(2).purchased);
        assertEquals(R.drawable.skin_number, drawnSkin());

        // the app's next start draws the pads with the skin chosen
        SkinManager.init(activity.getApplication());
        assertEquals("NUMBER", SkinManager.instance.selectedSkin.name);
    }

    @Test
    public void aRewardedVideoUnlocksTheTutorial() throws Exception {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_lock).getVisibility());
        // While the tutorial is locked, its icon starts the unlock screen instead of the tutorial.
        click(activity.findViewById(R.id.rl_icon_tutorial));
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnlockTutorialActivity.class.getName(), offer.getComponent().getClassName());

        ActivityController<UnlockTutorialActivity> controller = Robolectric.buildActivity(UnlockTutorialActivity.class, offer).setup();
        Activity unlock = controller.get();
        assertEquals(View.INVISIBLE, unlock.findViewById(R.id.pbLoading).getVisibility());
        // a month's subscription ends cancelled, and the store then reports nothing bought
        click(unlock.findViewById(R.id.ll_btn_subscribe));
        // The broadcast is sent after the subscribe tap so that the app checks the store again;
        // nothing is owned, so the unlock screen stays open.
        storeUpdated();
        assertFalse(unlock.isFinishing());

        // Watching the video finishes the unlock screen with RESULT_OK.
        click(unlock.findViewById(R.id.rl_btn_watch));
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        controller.pause().stop().destroy();
        // The unlock screen is destroyed first and its result is then handed to the pads screen by
        // hand; `idle()` runs what the result posts.
        shadowOf(activity).receiveResult(offer, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ib_lock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_seekbar_parent).getVisibility());

        // the tutorial asks for pads on set A, change pads, pads on set B, change pads again
        SeekBar progress = activity.findViewById(R.id.seekbar_tutorial);
        // Step 1 touches pad 1 (set A) and step 2 touches pad 13 (set B); each tap on change-pads
        // moves the seekbar up by one, so after two steps it is at its maximum.
        for (int step = 1; step <= 2; step++) {
            TestSupport.touchPad(step == 1 ? 1 : 13);
            shadowOf(Looper.getMainLooper()).idle();
            // The button's background is a ColorDrawable that turns white once the step's pad has
            // been touched.
            assertEquals("the change-pads button lights up", Color.WHITE, ((ColorDrawable) activity.buttonChangePads.getBackground()).getColor());
            click(activity.buttonChangePads);
            assertEquals(step, progress.getProgress());
        }
        assertEquals(progress.getMax(), progress.getProgress());
    }

    @Test
    public void anUnpaidUserSeesTheBannerAndAnInterstitialAfterPickingAKit() throws Exception {
        start();
        ViewGroup banner = activity.findViewById(R.id.adView);
        // The banner holds a view whose text reads "Ad"; it stays hidden until the screen is
        // paused and resumed.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, banner.getVisibility());
        leaveAndComeBack();
        assertEquals(View.VISIBLE, banner.getVisibility());

        pickTheKitAgain();
        assertTrue(anInterstitialShows());
    }

    @Test
    public void aSubscriberSeesNoAdsAndHasEverySkinAndTheTutorial() throws Exception {
        // Replaced before `start()` and before the broadcast, so the purchase check finds a year
        // subscription as the only purchase owned.
        PurchaseManager.getInstance().billingHelper = new IabHelper(RuntimeEnvironment.getApplication()) {
            @Override
            protected List<Purchase> getOwnedPurchases() {
                return Collections.singletonList(new Purchase(IabHelper.ITEM_TYPE_SUBS, "subs_year", 0));
            }
        };
        storeUpdated();
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_banner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_ads_removed).getVisibility());

        RecyclerView skins = openSkins();
        // A subscriber sees no price, and tapping NEON applies it directly with no preview.
        assertEquals("", text(skins.getChildAt(2), R.id.price_skin));
        click(skins.getChildAt(2).findViewById(R.id.image_skin));
        assertEquals(R.drawable.skin_neon, drawnSkin());

        assertEquals(View.GONE, activity.findViewById(R.id.ib_lock).getVisibility());
        click(activity.findViewById(R.id.rl_icon_tutorial));
        // No activity is started: the tutorial opens right on the pads screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_seekbar_parent).getVisibility());

        leaveAndComeBack();
        pickTheKitAgain();
        assertFalse(anInterstitialShows());
    }

    /** The store tells the app that the user's purchases changed. */
    private static void storeUpdated() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PURCHASES_UPDATED));
        // 100 ms of looper time lets the app's receiver handle the broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The user leaves the app and comes back to the pads screen. */
    private void leaveAndComeBack() {
        // Only a pause and a resume, without a stop: this is the return that makes the banner
        // visible.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** The skins control opens the list of skins, once it is laid out. */
    private RecyclerView openSkins() throws InterruptedException {
        click(activity.findViewById(R.id.rl_icon_skins));
        RecyclerView skins = activity.findViewById(R.id.recyclerview_skins);
        // The list is polled until it is laid out, so that its child views exist for `getChildAt`.
        TestSupport.waitFor(skins::isLaidOut);
        return skins;
    }

    private void start() throws InterruptedException {
        // as in a new process: the last test's pads screen was paused as it closed
        MainActivity.clearPauseFlag();
        activity = TestSupport.startPadsScreen();
        // the skin preview's Lottie animation loops: frames run only as the test's clock moves
        ShadowChoreographer.setPaused(true);
    }

    /** Through the toolbar's menu icon, the kit browser returns the kit on the pads; it loads again. */
    private void pickTheKitAgain() throws InterruptedException {
        Intent browser = TestSupport.openKitBrowser(activity);
        // The current sound pool and toast count are saved, so that the waits below only finish
        // once the kit has loaded again.
        SoundPool loaded = Singleton.getInstance().getSpUnico();
        int toasts = ShadowToast.shownToastCount();
        // The browser's result hands back the id of the kit that is already selected.
        shadowOf(activity).receiveResult(browser, Activity.RESULT_OK,
                new Intent().putExtra("kitId", KitManager.getSelectedKit().getId()));
        TestSupport.soundsDecoded(activity, "Pop Hit", loaded);
        // Done when a new toast has appeared and the screen reports that it is ready to switch.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts && MainActivity.isReadyToSwitch());
    }

    private static boolean anInterstitialShows() {
        // The list can hold dialogs shown earlier, so `isShowing` is checked as well; an
        // interstitial is a dialog whose first content view is a TextView reading "Ad".
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (dialog.isShowing() && ad instanceof TextView && "Ad".equals(((TextView) ad).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static int drawnSkin() {
        // The resource id that pad 0's drawable was created from tells which skin is drawn.
        return shadowOf(PadManager.getPads().get(0).getDrawable()).getCreatedFromResId();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs a few frames, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
