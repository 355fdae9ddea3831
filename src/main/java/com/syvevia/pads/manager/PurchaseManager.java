/*
 * Tracks the store's purchase state for subscriptions and paid skins, and announces changes over
 * EventBus. Construction registers for the store's purchases-updated broadcast and starts billing
 * setup. Once setup succeeds, and after every broadcast, queryInventory asks for the skins' SKUs
 * and the three subscription SKUs. onInventory then rewrites SubscriptionState.subscribed, each
 * paid skin's price and purchase, and the three price texts before posting events. A purchase made
 * in the app goes through subscribe and purchaseListener, which update the same state directly.
 * SkinManager.instance must be set by the time setup finishes or a purchase returns, since both
 * walk its skins.
 */
package com.syvevia.pads.manager;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.syvevia.pads.events.PriceUpdateEvent;
import com.syvevia.pads.events.PurchaseChangedEvent;
import com.syvevia.pads.model.Skin;
import com.syvevia.pads.util.IabBroadcastReceiver;
import com.syvevia.pads.util.IabError;
import com.syvevia.pads.util.IabHelper;
import com.syvevia.pads.util.Inventory;
import com.syvevia.pads.util.Purchase;
import com.syvevia.pads.util.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The user's purchases: a subscription (week, month or year) that removes the ads and unlocks every
 * skin, and skins bought one by one. The store is asked through the billing helper at start and
 * again whenever it broadcasts that purchases changed.
 */
public class PurchaseManager implements IabBroadcastReceiver.BroadcastListener {
    /**
     * Action of the store's broadcast that purchases changed; the receiver registered with it
     * calls onBroadcast, which reruns the inventory query.
     */
    private static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final String SKU_WEEK = "subs_week";
    private static final String SKU_MONTH = "subs_month";
    private static final String SKU_YEAR = "subs_year";

    /**
     * Set only by init; getInstance returns null before init runs.
     */
    public static PurchaseManager instance;
    public IabHelper billingHelper;
    /**
     * True once billing is set up; purchases are offered only then.
     */
    public boolean enabled;
    /**
     * Store-formatted price texts. They are empty until an inventory arrives, and empty again for
     * a SKU the store gives no details for.
     */
    public CharSequence weekPrice = "";
    public CharSequence monthPrice = "";
    public CharSequence yearPrice = "";
    /**
     * Details of the yearly plan. They are non-null only after an inventory that contained them,
     * which is also when PriceUpdateEvent is posted.
     */
    public SkuDetails subsYearSku;
    /**
     * Set when a subscription is bought, so the subscription screen closes on PurchaseChangedEvent.
     */
    public boolean finishRequested;

    public final IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabError result, Purchase purchase) {
            // A failed purchase changes no state and posts no event; only a log line records it.
            if (result.isFailure()) {
                DebugLog.log(PurchaseManager.this, "Purchase not made: " + result.message);
                return;
            }
            // Only a subscription sets finishRequested; a skin purchase leaves the subscription
            // screen open.
            if (IabHelper.ITEM_TYPE_SUBS.equals(purchase.getItemType())) {
                SubscriptionState.subscribed = true;
                finishRequested = true;
            }
            // A skin is marked bought only if its sku equals the purchase's SKU, so a subscription
            // purchase leaves every skin as it is unless one shares that SKU.
            for (Skin skin : SkinManager.instance.skins) {
                if (purchase.getSku().equals(skin.sku)) {
                    skin.purchased = true;
                    skin.purchaseState = purchase.getPurchaseState();
                }
            }
            EventBus.getDefault().post(new PurchaseChangedEvent());
        }
    };

    private PurchaseManager(Context context) {
        billingHelper = new IabHelper(context);
        context.registerReceiver(new IabBroadcastReceiver(this), new IntentFilter(PURCHASES_UPDATED));
        // Setup is asynchronous: enabled stays false, and subscribe does nothing, until this
        // callback runs with success.
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabError result) {
                enabled = result.isSuccess();
                if (enabled) {
                    queryInventory();
                } else {
                    DebugLog.log(PurchaseManager.this, "Billing not set up: " + result.message);
                }
            }
        });
    }

    public static void init(Context context) {
        instance = new PurchaseManager(context);
    }

    public static PurchaseManager getInstance() {
        return instance;
    }

    /**
     * No ads for a subscriber.
     */
    public boolean shouldShowAds() {
        return !SubscriptionState.subscribed;
    }

    /**
     * plan is "week", "month" or "year".
     */
    public void subscribe(String plan, Activity activity) {
        if (!enabled) {
            return;
        }
        // Any plan other than "week" or "year", null included, buys the monthly SKU. For example,
        // "week" gives subs_week, while "month" or "quarter" gives subs_month.
        String sku = "week".equals(plan) ? SKU_WEEK : "year".equals(plan) ? SKU_YEAR : SKU_MONTH;
        billingHelper.launchPurchaseFlow(activity, sku, IabHelper.ITEM_TYPE_SUBS, purchaseListener, "");
    }

    @Override
    public void onBroadcast() {
        queryInventory();
    }

    private void queryInventory() {
        // Skins without a SKU, the free ones, are left out of the query; the three subscription
        // SKUs are always asked for.
        List<String> skinSkus = new ArrayList<>();
        for (Skin skin : SkinManager.instance.skins) {
            if (skin.sku != null) {
                skinSkus.add(skin.sku);
            }
        }
        billingHelper.queryInventoryAsync(skinSkus, Arrays.asList(SKU_WEEK, SKU_MONTH, SKU_YEAR),
                new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabError result, Inventory inventory) {
                        if (result.isFailure()) {
                            DebugLog.log(PurchaseManager.this, "Purchases not read: " + result.message);
                            return;
                        }
                        onInventory(inventory);
                    }
                });
    }

    private void onInventory(Inventory inventory) {
        // This is recomputed from scratch on each inventory, so a subscription the store no longer
        // reports turns subscribed back to false, even one set by purchaseListener.
        SubscriptionState.subscribed = inventory.hasPurchase(SKU_WEEK) || inventory.hasPurchase(SKU_MONTH)
                || inventory.hasPurchase(SKU_YEAR);
        for (Skin skin : SkinManager.instance.skins) {
            if (skin.sku == null) {
                continue;
            }
            // A missing detail keeps the skin's previous price text rather than clearing it.
            SkuDetails details = inventory.getSkuDetails(skin.sku);
            if (details != null) {
                skin.price = details.getPriceText();
            }
            Purchase purchase = inventory.getPurchase(skin.sku);
            // Purchase data follows the store: a skin with no purchase in this inventory becomes
            // unbought with a null state, overriding what purchaseListener set.
            skin.purchased = purchase != null;
            skin.purchaseState = purchase != null ? purchase.getPurchaseState() : null;
        }
        weekPrice = priceText(inventory, SKU_WEEK);
        monthPrice = priceText(inventory, SKU_MONTH);
        yearPrice = priceText(inventory, SKU_YEAR);
        subsYearSku = inventory.getSkuDetails(SKU_YEAR);
        if (subsYearSku != null) {
            // Sticky: the offer screens open after the prices came.
            EventBus.getDefault().postSticky(new PriceUpdateEvent());
        }
        // Posted on every successful inventory, whether or not anything changed, after all the
        // fields above are updated.
        EventBus.getDefault().post(new PurchaseChangedEvent());
    }

    /**
     * Returns empty text rather than null when the store gave no details, so the price fields
     * never hold null.
     */
    private static CharSequence priceText(Inventory inventory, String sku) {
        SkuDetails details = inventory.getSkuDetails(sku);
        return details != null ? details.getPriceText() : "";
    }

    /**
     * Static state read by shouldShowAds and, through it, by AdManager, so any code can check the
     * subscription without holding the manager.
     */
    public static class SubscriptionState {
        /**
         * The user holds a subscription: no ads and every skin usable.
         */
        public static boolean subscribed;
    }
}
