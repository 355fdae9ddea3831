/*
 * Drives the game's in-app billing calls on Backend under Robolectric and checks which callbacks
 * reach the game, read from the lines ExampleGameActivity logs. Every test starts the same way:
 * startHost clears Backend's static client manager and pending item requests, marks the store
 * unpaid, starts the example activity and runs the main looper until the game has logged
 * onInitialized. requestItemData asks for two product ids, so any test that buys has product
 * details first. PaidStore.set decides whether a purchase is paid, and unpay puts it back to
 * unpaid after each test.
 */
package com.syvevia.opalib.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.PaidStore;
import com.syvevia.opalib.app.OPApplication;
import com.syvevia.opalib.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/** In-app billing as the game calls it (Backend), on the Play Billing stand-in, unpaid unless a test pays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OPApplication.class)
public class IapTest {
    @Before
    public void startHost() throws Exception {
        // A new game process: Backend keeps its state in statics.
        Field manager = Backend.class.getDeclaredField("_iapClientManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Field pending = Backend.class.getDeclaredField("pendingItemData");
        pending.setAccessible(true);
        ((Map<?, ?>) pending.get(null)).clear();
        PaidStore.set(false);
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        idle();
        // The exact match in purchaseEndsUnpaid relies on each takeGameLog call returning only
        // what was logged since the one before, so this call also clears the start-up lines.
        assertTrue(ExampleGameActivity.takeGameLog().contains("onInitialized\n"));
    }

    @After
    public void unpay() {
        PaidStore.set(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String requestItemData() {
        Backend.addItemDataRequest("coins_100", true);
        Backend.addItemDataRequest("remove_ads", false);
        Backend.startItemDataRequest();
        idle();
        return ExampleGameActivity.takeGameLog();
    }

    @Test
    public void productDetailsAreDeliveredToTheGame() {
        String log = requestItemData();
        assertTrue(log.contains("onItemData coins_100|100 Coins|A pile of 100 coins|$0.99|0.99|USD|990000|0|NONE\n"));
        assertTrue(log.contains("onItemData remove_ads|Remove Ads|No more banners or interstitials|$2.99|2.99|USD|2990000|0|NONE\n"));
        // The service-started callback comes last, after every product's details.
        assertTrue(log.endsWith("delegateOnServiceStarted\n"));
        assertTrue(Backend.isPurchaseReady());
    }

    @Test
    public void purchaseEndsUnpaid() {
        requestItemData();
        Backend.purchase("coins_100", false);
        idle();
        assertEquals("delegateOnTransactionStart\ndelegateOnPurchaseFail\ndelegateOnTransactionEnd\n", ExampleGameActivity.takeGameLog());
    }

    @Test
    public void paidNonConsumableIsAcknowledgedThenRestoredWithoutValidation() {
        PaidStore.set(true);
        requestItemData();
        Backend.purchase("remove_ads", false);
        idle();
        String log = ExampleGameActivity.takeGameLog();
        assertTrue(log.startsWith("delegateOnTransactionStart\ndelegateOnPurchaseSucceed remove_ads|GPA."));
        assertTrue(log.endsWith("|true\ndelegateOnTransactionEnd\n"));
        assertFalse(log.contains("Fail"));

        String restored = requestItemData();
        assertTrue(restored.contains("delegateOnPurchaseSucceed remove_ads|"));
        // Asking for item data again reports the owned item once more, now ending in false where
        // the purchase ended in true.
        assertTrue(restored.endsWith("|false\n"));
    }
}
