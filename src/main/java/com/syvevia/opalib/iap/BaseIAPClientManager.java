/*
 * Base for store-specific purchase clients: subclasses implement purchase and querySkuDetails and
 * report results through the protected dispatch methods. Each dispatch method posts the matching
 * Backend native callback to the Cocos2d-x GL thread with runOnGLThread. Native code therefore
 * receives results on its render thread, not on the store's callback thread.
 */
package com.syvevia.opalib.iap;

import androidx.annotation.NonNull;

import com.syvevia.opalib.crashanalytics.CrashAnalytics;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class BaseIAPClientManager {

    public abstract void purchase(@NonNull String productId);

    public void whitelistItem(@NonNull String productId) {}

    public abstract void querySkuDetails(@NonNull Map<String, Backend.ProductType> skuWithType);

    protected void dispatchSkuDetails(String sku, String price, String priceCurrencyCode, String description,
                                      long priceAmountMicros, String title, String periodUnitStr, int recurrencyInPeriodUnit, String freeTrialPeriodString) {
        // Store prices come in micros and are divided by one million, e.g. 4990000 becomes 4.99;
        // the lambda captures the arguments, so the values are fixed when this is called.
        Cocos2dxHelper.runOnGLThread(() -> Backend.delegateOnItemData(sku, price, priceCurrencyCode, description,
                priceAmountMicros/1000000f, title, periodUnitStr, recurrencyInPeriodUnit, freeTrialPeriodString));
    }

    protected void dispatchOnPurchaseSucceed(String productId, String orderId, String signature, String pubKey,
                                             long timestamp, boolean needsValidation) {

        // Purchase details are logged to CrashAnalytics only when needsValidation is set; the
        // callback below is posted either way.
        if (needsValidation) {
            CrashAnalytics.log(" **IAP LOG** Sku" + productId +
                    "Order Id" + orderId +
                    "Signature" + signature +
                    "Purchase Token" + pubKey +
                    "Purchase Time" + timestamp);
        }

        Cocos2dxHelper.runOnGLThread(() -> Backend.delegateOnPurchaseSucceed(productId, orderId, signature, pubKey, timestamp, needsValidation));
    }

    protected void dispatchOnPurchaseFail() {
        Cocos2dxHelper.runOnGLThread(Backend::delegateOnPurchaseFail);
    }

    protected void dispatchOnInitialized() {
        Cocos2dxHelper.runOnGLThread(Backend::onInitialized);
    }

    protected void dispatchOnSubscriptionVerified(String productId, boolean isValid) {
        Cocos2dxHelper.runOnGLThread(() -> Backend.onSubscriptionVerified(productId, isValid));
    }

    protected void dispatchOnServiceStarted() {
        Cocos2dxHelper.runOnGLThread(Backend::delegateOnServiceStarted);
    }

    protected void dispatchOnTransactionStart() {
        Cocos2dxHelper.runOnGLThread(Backend::delegateOnTransactionStart);
    }

    protected void dispatchOnTransactionEnd() {
        Cocos2dxHelper.runOnGLThread(Backend::delegateOnTransactionEnd);
    }
}
