/*
 * Stand-in for Play Billing's client (not served; the Play Billing 5-7 API). It answers unpaid: the store's
 * products are read from the data file billing/products.json in the app's assets (a JSON array of products
 * with Play's keys), no purchase is owned, and a purchase flow ends cancelled by the user. Only a test can
 * make the store take payment (paid, set by code among the tests): a flow then buys the product, owned
 * until it is consumed. Answers come on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    static boolean paid;
    static final List<Purchase> owned = new ArrayList<>();
    private static int orders;
    private static final BillingResult OK = new BillingResult(0, "");

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 0: disconnected, 1: connecting, 2: connected. */
    private int connectionState;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts a missing listener and pending purchases never enabled; Play Billing's build
         * throws in both cases.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Setup always succeeds with code 0 here, where the real client can report billing as
     * unavailable.
     */
    public void startConnection(BillingClientStateListener listener) {
        connectionState = 1;
        mainHandler.post(() -> {
            connectionState = 2;
            listener.onBillingSetupFinished(OK);
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        BillingResult result = OK;
        try (InputStream input = context.getAssets().open("billing/products.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = input.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            JSONArray store = new JSONArray(bytes.toString("UTF-8"));
            for (QueryProductDetailsParams.Product asked : params.productList) {
                for (int i = 0; i < store.length(); i++) {
                    JSONObject product = store.getJSONObject(i);
                    if (asked.productId.equals(product.optString("productId")) && asked.productType.equals(product.optString("type"))) {
                        found.add(new ProductDetails(product));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            result = new BillingResult(6, "Store data: " + e.getMessage());
        }
        BillingResult response = result;
        mainHandler.post(() -> listener.onProductDetailsResponse(response, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.productType.equals(params.productType)) {
                purchases.add(purchase);
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(OK, purchases));
    }

    /**
     * The activity is ignored and no purchase screen appears; the outcome comes only through the
     * purchases listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        mainHandler.post(() -> {
            if (!paid) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null);
                return;
            }
            Purchase purchase = new Purchase(product.getProductType(), product.getProductId(),
                    "GPA.0000-" + (++orders), UUID.randomUUID().toString(), System.currentTimeMillis());
            owned.add(purchase);
            purchasesUpdatedListener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        });
        return OK;
    }

    private static Purchase ownedPurchase(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = ownedPurchase(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(purchase != null ? OK : new BillingResult(8, "Item not owned")));
    }

    /**
     * Consuming a token that is not owned still removes nothing and answers code 8, as Play
     * Billing does for ITEM_NOT_OWNED.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = ownedPurchase(params.purchaseToken);
        owned.remove(purchase);
        mainHandler.post(() -> listener.onConsumeResponse(purchase != null ? OK : new BillingResult(8, "Item not owned"), params.purchaseToken));
    }
}
