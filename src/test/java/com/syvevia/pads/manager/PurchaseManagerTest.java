package com.syvevia.pads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.TestSupport;
import com.syvevia.pads.events.PurchaseChangedEvent;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.model.Skin;
import com.syvevia.pads.util.IabHelper;
import com.syvevia.pads.util.Purchase;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Purchases as the app's start sets them up: the store stand-in answers for an unpaid user. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
    private int purchaseChanges;
    private Activity activity;

    @Subscribe
    public void onPurchaseChanged(PurchaseChangedEvent event) {
        purchaseChanges++;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TestSupport.reset();
    }

    @Test
    public void anUnpaidUserSeesAdsAndAPurchaseEndsCancelled() {
        PurchaseManager purchases = PurchaseManager.getInstance();
        Skin paidSkin = SkinManager.instance.skins.get(2);
        assertTrue(purchases.enabled);
        assertFalse(PurchaseManager.SubscriptionState.subscribed);
        assertTrue(purchases.shouldShowAds());
        assertFalse(purchases.yearPrice.toString().isEmpty());
        assertNotNull(paidSkin.price);

        purchases.subscribe("year", activity);
        purchases.billingHelper.launchPurchaseFlow(activity, paidSkin.sku, "inapp", purchases.purchaseListener, "");

        assertFalse(PurchaseManager.SubscriptionState.subscribed);
        assertFalse(purchases.finishRequested);
        assertFalse(paidSkin.purchased);
        assertEquals(0, purchaseChanges);
    }

    @Test
    public void aSubscriberGetsNoAds() {
        MoPubView banner = new MoPubView(activity);
        AdManager.getInstance().loadBanner(banner, "banner");
        PurchaseManager purchases = PurchaseManager.getInstance();
        purchases.billingHelper = new IabHelper(activity) {
            @Override
            protected List<Purchase> getOwnedPurchases() {
                return Collections.singletonList(new Purchase(IabHelper.ITEM_TYPE_SUBS, "subs_year", 0));
            }
        };

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PurchaseManager.SubscriptionState.subscribed);
        assertFalse(purchases.shouldShowAds());
        assertEquals(1, purchaseChanges);
        AdController.hide();
        AdController.show();
        assertEquals(View.GONE, banner.getVisibility());
        MoPubView nextBanner = new MoPubView(activity);
        AdManager.getInstance().loadBanner(nextBanner, "banner");
        assertEquals(0, nextBanner.getChildCount());
    }
}
