package com.syvevia.opalib.iap;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnIsEnabledListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.syvevia.opalib.adjust.InnerAdjustConfig;
import com.syvevia.opalib.crashanalytics.CrashAnalytics;
import com.syvevia.opalib.files.FileReader;
import com.syvevia.opalib.iap.util.ConsumptionListener;
import com.syvevia.opalib.json.JsonDeserializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import r.h_2;
import r.j_2;
import r.o_2;
import r.p_2;
import r.q_2;

public class IAPClientManager extends BaseIAPClientManager implements p_2, o_2,
        h_2
{
    private final a_2 _billingClient;
    private final Activity _activity;

    Map<String, f_2> _productDetailsMap = new HashMap<>();
    Map<String, Backend.ProductType> _productIdToProductTypeMap = new HashMap<>();
    Map<String, Purchase> _purchaseTokenToPurchaseMap = new HashMap<>();
    Set<String> _whitelistedItems = new HashSet<>();
    Set<String> _subscriptionProducts;

    boolean _isProcessingPurchase = false;
    boolean _queryingInAppPurchasesDetails = false;
    boolean _queryingSubscriptionDetails = false;
    boolean _serviceStarted = false;

    //---------------------------------------------------------------------------------------------------
    public IAPClientManager(Activity activity) {
        _activity = activity;

        // Create the billing client.
        _billingClient = a_2.e(activity).b().d(this).a();

        // Connect to the service.
        startBillingConnection();

        // Initialize Adjust with the token from the bundled config.
        String adjustToken = JsonDeserializer.deserialize(
                FileReader.readTextAsset("config/adjust.json"), InnerAdjustConfig.class).token;
        String environment = "production";
        Adjust.initSdk(new AdjustConfig(activity.getApplicationContext(), adjustToken, environment));
        Adjust.isEnabled(activity.getApplicationContext(), new OnIsEnabledListener() {
            @Override
            public void onIsEnabledRead(boolean isEnabled) {
                Log.d("OP-IAP", "Adjust enabled - " + isEnabled);
            }
        });
        Log.d("OP-IAP", "Adjust environment - " + environment);
    }

    //---------------------------------------------------------------------------------------------------
    private void acknowledgePurchase(Purchase purchase, @Nullable ConsumptionListener
            consumptionListener)
    {
        r.a_2 params = r.a_2.b().b(purchase.f()).a();

        _billingClient.a(params, billingResult -> {
            boolean purchaseSucceed = checkBillingResult(billingResult);
            if (purchaseSucceed) {
                onPurchaseSucceed(purchase, true);
            }

            if (consumptionListener != null) {
                consumptionListener.consumptionResult(purchaseSucceed);
            }
        });
    }

    //---------------------------------------------------------------------------------------------------
    private boolean checkBillingResult(d_2 billingResult) {

        // 0 = OK, 1 = user canceled
        if (billingResult.b() != 0 && billingResult.b() != 1) {
            CrashAnalytics.recordException("Billing result error - Respose code: " + billingResult.b() + "Message: " + billingResult.a());
            Log.e("BillingClientManager", "Billing result error - Respose code: " + billingResult.b() + "Message: " + billingResult.a());
            return false;
        } else {
            if(billingResult.b() == 1)
            {
                CrashAnalytics.log( " **NOT AN ERROR**  User cancelled purchase - Respose code: " + billingResult.b() + "Message: " + billingResult.a());
                Log.e("BillingClientManager", "**NOT AN ERROR**  User cancelled purchase - Respose code: " + billingResult.b() + "Message: " + billingResult.a());
                return false;
            } else {
                return true;
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void checkPendingDetailQueries() {
        if (!_queryingSubscriptionDetails && !_queryingInAppPurchasesDetails
                &&!_serviceStarted) {
            _serviceStarted = true;
            dispatchOnServiceStarted();
        }
    }

    //---------------------------------------------------------------------------------------------------
    private String clearTitle(String title) {
        // Remove the application name in between parenthesis.
        int paranthesisIndex = title.lastIndexOf("(");
        int appNameStartIndex = paranthesisIndex - 1;
        if (appNameStartIndex > 0) {
            return title.substring(0, appNameStartIndex);
        }
        return title;
    }

    //---------------------------------------------------------------------------------------------------
    private void consumePurchase(Purchase purchase, @Nullable ConsumptionListener consumptionListener)
    {
        j_2 params = j_2.b().b(purchase.f()).a();

        _billingClient.b(params, (billingResult, s) -> {
            boolean purchaseSucceed = checkBillingResult(billingResult);
            if (purchaseSucceed) {
                onPurchaseSucceed(purchase, true);
            }

            if (consumptionListener != null) {
                consumptionListener.consumptionResult(purchaseSucceed);
            }
        });
    }

    //---------------------------------------------------------------------------------------------------
    private f_2.c_2 findFreePhase(List<f_2.e> pricingPhaseList)
    {
        for(f_2.e pricingPhase : pricingPhaseList) {
            List<f_2.c_2> phases = pricingPhase.b().a();

            for(f_2.c_2 phase : phases) {
                if(phase.c() == 0L) {
                    return phase;
                }
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------------
    @Nullable
    private f_2.c_2 findPhase(List<f_2.e> pricingPhaseList)
    {
        for(f_2.e pricingPhase : pricingPhaseList) {
            List<f_2.c_2> phases = pricingPhase.b().a();
            for(f_2.c_2 phase : phases) {
                if(phase.c() > 0L) {
                    return phase;
                }
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------------
    private void finishPurchase(boolean purchaseSucceed) {
        if (!_isProcessingPurchase) {
            return;
        }

        if (!purchaseSucceed) {
            dispatchOnPurchaseFail();
        }
        dispatchOnTransactionEnd();
        _isProcessingPurchase = false;
    }

    //---------------------------------------------------------------------------------------------------
    private int getFreeDaysCountForSubscription(List<f_2.e> pricingPhaseList)
    {
        String pattern = "^P(?:([-+]?[0-9]+)Y)?" + "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)D)?" + "(?:T(?:([-+]?[0-9]+)H)?" +
                "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)S)?)?$";

        int freeDaysCount = 0;

        f_2.c_2 freePhase = findFreePhase(pricingPhaseList);
        if(freePhase != null) {
            Matcher matcher = Pattern.compile(pattern).matcher(freePhase.a());
            if(matcher.matches()){
                String daysStr = matcher.group(3);
                if(daysStr != null) {
                    freeDaysCount = Integer.parseInt(daysStr);
                }
            }
        }
        return freeDaysCount;
    }

    //---------------------------------------------------------------------------------------------------
    private String getSubscriptionDuration(List<f_2.e> pricingPhaseList)
    {
        String pattern = "^P(?:([-+]?[0-9]+)Y)?" + "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)W)?" + "(?:([-+]?[0-9]+)D)?" + "(?:T(?:([-+]?[0-9]+)H)?" +
                "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)S)?)?$";

        f_2.c_2 phase = findPhase(pricingPhaseList);
        if(phase != null) {
            Matcher matcher = Pattern.compile(pattern).matcher(phase.a());
            if(matcher.matches()){
                String yearsStr = matcher.group(1);
                String monthsStr = matcher.group(2);
                String weeksStr = matcher.group(3);
                String daysStr = matcher.group(4);

                int years = yearsStr != null ? Integer.parseInt(yearsStr) : 0;
                int months = monthsStr != null ? Integer.parseInt(monthsStr) : 0;
                int weeks = weeksStr != null ? Integer.parseInt(weeksStr) : 0;
                int days = daysStr != null ? Integer.parseInt(daysStr) : 0;

                if(years > 0) {
                    return "yearly";
                }
                if(months > 0) {
                    return "monthly";
                }
                if(weeks > 0) {
                    return "weekly";
                }
                if(days > 0) {
                    return "daily";
                }
            }
        }
        return "NONE";
    }

    //---------------------------------------------------------------------------------------------------
    private void handlePurchase(@NonNull Purchase purchase) {
        _purchaseTokenToPurchaseMap.put(purchase.f(), purchase);

        // 1 = purchased, 2 = pending
        int purchaseState = purchase.d();
        if (purchaseState == 1) {
            if (purchase.h()) {
                Log.d("OP-IAP", "Already acknowledged: " + purchase.c().get(0));
                onPurchaseSucceed(purchase, false);
            } else {
                Log.d("OP-IAP", "Purchase not acknowledged: " + purchase.c().get(0));
                verifyPurchase(purchase);
            }
        } else if (purchaseState == 2) {
            Log.d("BillingClientManager", "Pending purchase state");
        } else {
            Log.d("BillingClientManager", "Unspecified purchase state");
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void handlePurchases(List<Purchase> purchases) {
        if (purchases == null) {
            Log.d("BillingClientManager", "handlePurchases: no available purchases");
            return;
        }

        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void onProductsDetailsReceived(@NonNull d_2 billingResult, @Nullable List<f_2>
            skuDetailsList)
    {
        if (onProductDetailsResponse(billingResult, skuDetailsList)) {
            _billingClient.g(q_2.a().b("inapp").a(),
                    this);
        }

        _queryingInAppPurchasesDetails = false;
        checkPendingDetailQueries();
    }

    //---------------------------------------------------------------------------------------------------
    private void onPurchaseSucceed(@NonNull Purchase purchase, boolean purchaseEvent) {
        for (String sku : purchase.c()) {
            dispatchOnPurchaseSucceed(sku, purchase.a(),
                purchase.g(), purchase.f(), purchase.e(),
                    purchaseEvent);
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void onPurchaseVerified(Purchase purchase, @Nullable ConsumptionListener
            consumptionListener)
    {
        Backend.ProductType productType = _productIdToProductTypeMap.get(
                purchase.c().get(0));

        if (productType == Backend.ProductType.Consumable) {
            consumePurchase(purchase, consumptionListener);
        } else {
            acknowledgePurchase(purchase, consumptionListener);
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void onSubscriptionDetailsReceived(@NonNull d_2 billingResult, @NonNull List<f_2>
            productDetailsList)
    {
        if (onProductDetailsResponse(billingResult, productDetailsList)) {
            _subscriptionProducts = new HashSet<>();
            for (f_2 productDetails : productDetailsList) {
                _subscriptionProducts.add(productDetails.c());
            }

            _billingClient.g(q_2.a().b("subs").a(),
                    (result, purchaseList) -> onSubscriptionPurchasesReceived(result, purchaseList));
        }

        _queryingSubscriptionDetails = false;
        checkPendingDetailQueries();
    }

    //---------------------------------------------------------------------------------------------------
    private void onSubscriptionPurchasesReceived(@NonNull d_2 billingResult, @Nullable
            List<Purchase> purchaseList)
    {
        onPurchasesUpdated(billingResult, purchaseList);

        if (purchaseList != null) {
            for (String productId : _subscriptionProducts) {
                boolean activeSubscriptionFound = false;
                for (Purchase purchase : purchaseList) {
                    if (purchase.c().contains(productId)) {
                        activeSubscriptionFound = true;
                        break;
                    }
                }

                dispatchOnSubscriptionVerified(productId, activeSubscriptionFound);
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void printPricingPhase(String productId, List<f_2.e> pricingPhases) {
        for (f_2.e pricingPhase : pricingPhases) {
            for (f_2.c_2 phase : pricingPhase.b().a()) {
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    int maxTries = 3;
    int tries = 1;
    boolean isConnectionEstablished = false;
    String crashanalyticsErrorString = "";

    private void retryBillingServiceConnection(boolean initial) {
        if(initial) {
            tries = 1;
        }
        try {
            // 1 = connecting, 2 = connected
            if(_billingClient.c() == 1 || _billingClient.c() == 2) {
                return;
            }

            _billingClient.h(new h_2() {
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(@NonNull d_2 billingResult) {
                    if (billingResult.b() == 0) {
                        // The billing client is ready.
                        isConnectionEstablished = true;
                        Log.d("BillingClientWrapper", "Billing connection retry succeeded.");
                        dispatchOnInitialized();
                    } else {
                        // Failed to connect to the billing service.
                        crashanalyticsErrorString = "Billing result error - Respose code: " + billingResult.b() + "Message: " + billingResult.a();
                        Log.e("BillingClientWrapper", "Billing connection retry failed: " + billingResult.a());
                        tries++;
                        if(tries >= maxTries) {
                            CrashAnalytics.recordException(crashanalyticsErrorString);
                            Log.e("BillingClientWrapper", "Billing connection retry failed: " + crashanalyticsErrorString);
                            return;
                        }
                        retryBillingServiceConnection(false);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("BillingClientWrapper", "error - " + e.getMessage());
            tries++;
            if(tries >= maxTries) {
                CrashAnalytics.recordException(crashanalyticsErrorString);
                Log.e("BillingClientWrapper", "Billing connection retry failed: " + crashanalyticsErrorString);
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void verifyPurchase(Purchase purchase) {
        for (String productId : purchase.c()) {
            Log.d("OP-IAP", "Verifying purchase of product: " + productId);
            onPurchaseVerified(purchase, this::finishPurchase);
        }
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onBillingServiceDisconnected() {
        Log.e("BillingClientWrapper", "GBPL Service disconnected");
        retryBillingServiceConnection(true);
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onBillingSetupFinished(@NonNull d_2 billingResult) {
        if (billingResult.b() == 0) {
            Log.d("BillingClientWrapper", "Billing response OK");
            dispatchOnInitialized();
        } else {
            Log.e("BillingClientWrapper", billingResult.a());
            retryBillingServiceConnection(true);
        }
    }

    //---------------------------------------------------------------------------------------------------
    public boolean onProductDetailsResponse(@NonNull d_2 billingResult, @Nullable List<f_2> productDetailsList){
        if (!checkBillingResult(billingResult) || productDetailsList == null) {
            return false;
        }
        for (f_2 productDetails : productDetailsList) {
            String productId = productDetails.c();
            _productDetailsMap.put(productId, productDetails);
            if (productDetails.d().equals("inapp")) {
                f_2.b_2 offerDetails = productDetails.b();
                if (offerDetails != null) {
                    dispatchSkuDetails(productDetails.c(), clearTitle(productDetails.f()),
                            productDetails.a(),
                            offerDetails.a(), offerDetails.b(), offerDetails.c(),
                            String.valueOf(offerDetails.b()), 0, "NONE");
                }
            } else {
                List<f_2.e> pricingPhases = productDetails.e();
                if (pricingPhases != null) {
                    printPricingPhase(productDetails.c(), pricingPhases);
                    f_2.c_2 phase = findPhase(pricingPhases);
                    if (phase != null) {
                        dispatchSkuDetails(
                                productDetails.c(), clearTitle(productDetails.f()),
                                productDetails.a(),
                                phase.b(), phase.c(), phase.d(),
                                String.valueOf(phase.c()),
                                getFreeDaysCountForSubscription(pricingPhases),
                                getSubscriptionDuration(pricingPhases));
                    }
                }
            }
        }

        return true;
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onPurchasesUpdated(@NonNull d_2 billingResult, @Nullable List<Purchase>
            purchaseList)
    {
        if (checkBillingResult(billingResult)) {
            handlePurchases(purchaseList);
        } else {
            finishPurchase(false);
        }
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onQueryPurchasesResponse(@NonNull d_2 billingResult, @NonNull List<Purchase>
            list)
    {
        if (!checkBillingResult(billingResult)) {
            return;
        }
        handlePurchases(list);
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void purchase(@NonNull String productId) {
        f_2 productDetails = _productDetailsMap.get(productId);
        if (productDetails == null) {
            return;
        }
        c_2.b_2 productDetailsParams;
        if (productDetails.d().equals("subs")) {
            productDetailsParams
                    =
                    c_2.b_2.a()
                            .c(productDetails)
                            .b(productDetails.e().get(0).a())
                            .a();
        } else {
            productDetailsParams =
                    c_2.b_2.a()
                            .c(productDetails)
                            .a();
        }

        c_2 flowParams =
                c_2.a()
                        .b(Collections.singletonList(productDetailsParams))
                        .a();

        if (checkBillingResult(_billingClient.d(_activity, flowParams))) {
            dispatchOnTransactionStart();
            _isProcessingPurchase = true;
        }
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void querySkuDetails(@NonNull Map<String, Backend.ProductType> productIdToProductTypeMap)
    {
        _productIdToProductTypeMap = productIdToProductTypeMap;
        List<g.b_2> subscriptions = new ArrayList<>();
        List<g.b_2> inAppPurchases = new ArrayList<>();
        for (Map.Entry<String, Backend.ProductType> entry : productIdToProductTypeMap.entrySet()) {
            String productId = entry.getKey();
            Backend.ProductType productType = entry.getValue();
            if (productType == Backend.ProductType.Subscription) {
                subscriptions.add(g.b_2.a().b(productId)
                        .c("subs").a());
            } else {
                inAppPurchases.add(g.b_2.a().b(productId)
                        .c("inapp").a());
            }
        }

        if (subscriptions.size() > 0) {
            g params =
                    g.a()
                            .b(subscriptions)
                            .a();
            _billingClient.f(params,
                    (result, productDetails) -> onSubscriptionDetailsReceived(result, productDetails));

            _queryingSubscriptionDetails = true;
        }

        if (inAppPurchases.size() > 0) {
            g params =
                    g.a()
                            .b(inAppPurchases)
                            .a();
            _billingClient.f(params,
                            (result, productDetails) -> onProductsDetailsReceived(result, productDetails));

            _queryingInAppPurchasesDetails = true;
        }
    }

    //---------------------------------------------------------------------------------------------------
    public void startBillingConnection() {
        _billingClient.h(new h_2() {
            @Override
            public void onBillingSetupFinished(@NonNull d_2 billingResult) {
                if (billingResult.b() == 0) {
                    Log.d("BillingClientWrapper", "Billing response OK");
                    dispatchOnInitialized();
                } else {
                    Log.e("BillingClientWrapper", "startBillingConnection - " + billingResult.a());
                    retryBillingServiceConnection(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("BillingClientWrapper", "GBPL Service disconnected");
                retryBillingServiceConnection(true);
            }
        });
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void whitelistItem(@NonNull String productId) {
        _whitelistedItems.add(productId);
    }
}
