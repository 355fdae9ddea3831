/*
 * Stand-in for the in-app billing helper and the Play store's billing service behind it, which can't
 * be had here. It answers as the store does for a user who has paid for nothing: setup succeeds, no
 * purchase is owned, and a purchase flow ends cancelled by the user (the store's purchase screen
 * can't be shown). Product details come from the data file that the system property
 * "billing.products" names (default stubs/billing-data/products.json): for each SKU, its price and
 * currency. Only a test makes a user paid, by overriding getOwnedPurchases().
 */
package com.syvevia.pads.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabError result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabError result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabError result, Inventory inventory);
    }

    public IabHelper(Context context) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabError(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabError(IABHELPER_USER_CANCELLED, "User canceled."), null);
    }

    /** No purchase screen is ever started, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void queryInventoryAsync(List<String> inappSkus, List<String> subsSkus,
                                    QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (Purchase purchase : getOwnedPurchases()) {
            inventory.addPurchase(purchase);
        }
        String path = System.getProperty("billing.products", "stubs/billing-data/products.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            JsonObject products = new JsonParser().parse(reader).getAsJsonObject();
            List<String> skus = new ArrayList<>(inappSkus);
            skus.addAll(subsSkus);
            for (String sku : skus) {
                if (products.has(sku)) {
                    JsonObject product = products.getAsJsonObject(sku);
                    inventory.addSkuDetails(new SkuDetails(sku, new BigDecimal(product.get("price").getAsString()),
                            product.get("currency").getAsString()));
                }
            }
        } catch (IOException e) {
            listener.onQueryInventoryFinished(new IabError(BILLING_RESPONSE_RESULT_ERROR, "Error refreshing inventory: " + e), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabError(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /** What the store reports the user owns. */
    protected List<Purchase> getOwnedPurchases() {
        return new ArrayList<>();
    }
}
