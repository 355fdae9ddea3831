/*
 * Static Java side of the in-app purchase bridge: native game code registers SKUs, starts a
 * details query and requests purchases here, while the native methods carry results back.
 * initialize reads the public key from the config/iap.json asset and creates the client manager.
 * purchase, purchaseSubscription, startItemDataRequest and whitelistItem all use
 * _iapClientManager, so initialize must run first or they throw NullPointerException. Product
 * details arrive through delegateOnItemData, which counts them so isPurchaseReady can report when
 * at least one has come back.
 */
package com.syvevia.opalib.iap;

import android.util.Log;

import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.files.FileReader;
import com.syvevia.opalib.json.JsonDeserializer;

import java.util.HashMap;
import java.util.Map;

public class Backend {

    public enum ProductType
    {
        NonConsumable,
        Subscription,
        Consumable
    }

    private static BaseIAPClientManager _iapClientManager;

    /**
     * SKUs queued for the details query with their product type; a repeated SKU keeps only its
     * latest type, and each startItemDataRequest passes every SKU registered so far.
     */
    private static Map<String, ProductType> pendingItemData = new HashMap<>();

    /**
     * Counts item-data callbacks received; it only grows, so isPurchaseReady stays true once any
     * product has reported after initialization.
     */
    private static int itemDataReturned = 0;

    public static void addItemDataRequest(String sku, boolean isConsumable) {
        pendingItemData.put(sku, (isConsumable ? ProductType.Consumable : ProductType.NonConsumable));
    }

    public static void addSubscriptionItemDataRequest(String sku)
    {
        pendingItemData.put(sku, ProductType.Subscription);
    }

    public static void delegateOnItemData(String sku, String price, String priceCurrencyCode, String description,
                                          float priceFloat, String title, String periodUnitStr, int recurrencyInPeriodUnit, String freeTrialPeriodString) {
        itemDataReturned++;

        onItemData(sku, price, priceCurrencyCode, description, priceFloat, title, periodUnitStr, recurrencyInPeriodUnit, freeTrialPeriodString);
    }

    public static void initialize() {
        if (!isInitialized()) {
            // The key is the androidGoogleBase64EncodedPublicKey entry of the general section in
            // the config JSON.
            setPublicKey(JsonDeserializer.deserialize(FileReader.readTextAsset("config/iap.json"), IAPConfig.class).general.get("androidGoogleBase64EncodedPublicKey"));
            Log.d("IAP", "Initializing google IAP client");
            _iapClientManager = new IAPClientManager(OpalibActivity.mainActivity);
        }
    }

    public static boolean isInitialized() {
        return _iapClientManager != null;
    }

    public static boolean isPurchaseReady() {
        return isInitialized() && itemDataReturned > 0;
    }

    /**
     * @param sku ProductId
     * @param isRestore not used in android
     */
    public static void purchase(String sku, boolean isRestore) {
        _iapClientManager.purchase(sku);
    }

    public static void purchaseSubscription(String sku) {
        _iapClientManager.purchase(sku);
    }

    public static void setPublicKey(String publicKey) {}

    public static void shutdown() {

    }

    public static void startItemDataRequest() {
        _iapClientManager.querySkuDetails(pendingItemData);
    }

    public static void whitelistItem(String productId) {
        _iapClientManager.whitelistItem(productId);
    }

    /**
     * Native methods are implemented in the game's native library through JNI, so that library
     * must be loaded before they are called; BaseIAPClientManager invokes them on the GL thread.
     */
    public native static void onItemData(String sku, String price, String priceCurrencyCode, String description,
                                         float priceFloat, String title, String periodUnitStr, int recurrencyInPeriodUnit, String freeTrialPeriodString);

    public native static void onInitialized();

    public native static void delegateOnPurchaseSucceed(String productId, String orderId, String signature, String pubKey, long timestamp, boolean needsValidation);

    public native static void delegateOnPurchaseFail();

    public native static void onSubscriptionVerified(String productId, boolean isValid);

    public native static void delegateOnServiceStarted();

    public native static void delegateOnTransactionStart();

    public native static void delegateOnTransactionEnd();

    class IAPConfig
    {
        Map<String, String> general;
    }
}
