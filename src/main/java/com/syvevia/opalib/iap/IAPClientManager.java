/*
 * Wraps the Play Billing client for the base IAP manager: it connects on construction, queries
 * product details for the ids and types handed to querySkuDetails, reports prices through
 * dispatchSkuDetails, restores owned purchases, and launches purchase flows whose results come
 * back through onPurchasesUpdated. Purchases in the purchased state are either reported as already
 * owned or consumed or acknowledged by product type, and each outcome is dispatched. The details
 * map filled by query responses is what purchase() reads, so querySkuDetails must finish before a
 * product can be bought. The two querying flags and _serviceStarted make dispatchOnServiceStarted
 * fire once, after every requested detail query has answered. The Adjust SDK is also started here
 * from a bundled config.
 */
package com.syvevia.opalib.iap;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.OnIsEnabledListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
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

/**
 * Registered as the billing client's purchase listener, so results of every launched flow arrive
 * in onPurchasesUpdated.
 */
public class IAPClientManager extends BaseIAPClientManager implements PurchasesUpdatedListener, PurchasesResponseListener,
        BillingClientStateListener
{
    /**
     * Built once in the constructor and shared by all queries, flows, consumes and
     * acknowledgements.
     */
    private final BillingClient _billingClient;
    /**
     * Needed by launchBillingFlow to show the purchase UI.
     */
    private final Activity _activity;

    /**
     * Product id to details, filled by onProductDetailsResponse; purchase() silently does nothing
     * for an id missing here.
     */
    Map<String, ProductDetails> _productDetailsMap = new HashMap<>();
    /**
     * Replaced wholesale by querySkuDetails; read by onPurchaseVerified to choose consume or
     * acknowledge.
     */
    Map<String, Backend.ProductType> _productIdToProductTypeMap = new HashMap<>();
    /**
     * Purchase token to purchase, written for every purchase that handlePurchase sees.
     */
    Map<String, Purchase> _purchaseTokenToPurchaseMap = new HashMap<>();
    Set<String> _whitelistedItems = new HashSet<>();
    /**
     * Ids of subscriptions whose details loaded; stays null until a subscription detail query
     * succeeds.
     */
    Set<String> _subscriptionProducts;

    /**
     * True only between a successfully launched billing flow and finishPurchase, so
     * transaction-end events fire only for user-started purchases and not for restored ones.
     */
    boolean _isProcessingPurchase = false;
    /**
     * Set while the in-app and subscription detail queries are in flight; both must be false
     * before the service-started event fires.
     */
    boolean _queryingInAppPurchasesDetails = false;
    boolean _queryingSubscriptionDetails = false;
    /**
     * Latch so dispatchOnServiceStarted is sent at most once.
     */
    boolean _serviceStarted = false;

    //---------------------------------------------------------------------------------------------------
    public IAPClientManager(Activity activity) {
        // The client enables pending purchases, so purchases may arrive in state 2 and are left
        // alone by handlePurchase until they complete.
        _activity = activity;

        // Create the billing client.
        _billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();

        // Connect to the service.
        startBillingConnection();

        // Initialize Adjust with the token from the bundled config.
        String adjustToken = JsonDeserializer.deserialize(
                FileReader.readTextAsset("config/adjust.json"), InnerAdjustConfig.class).token;
        // Fixed environment string passed to the Adjust config.
        String environment = "production";
        Adjust.initSdk(new AdjustConfig(activity.getApplicationContext(), adjustToken, environment));
        // Only logs whether the Adjust SDK reports itself enabled; the answer arrives
        // asynchronously.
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
        // Acknowledgement is keyed by purchase token only.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        _billingClient.acknowledgePurchase(params, billingResult -> {
            // A user-cancel code counts as failure here, like any non-OK code.
            boolean purchaseSucceed = checkBillingResult(billingResult);
            if (purchaseSucceed) {
                // true marks this as a new purchase event, unlike the false sent for purchases
                // that were already acknowledged.
                onPurchaseSucceed(purchase, true);
            }

            // In the verify path this listener is finishPurchase, so it runs after the success
            // dispatch and closes any open transaction.
            if (consumptionListener != null) {
                consumptionListener.consumptionResult(purchaseSucceed);
            }
        });
    }

    //---------------------------------------------------------------------------------------------------
    private boolean checkBillingResult(BillingResult billingResult) {

        // 0 = OK, 1 = user canceled
        if (billingResult.getResponseCode() != 0 && billingResult.getResponseCode() != 1) {
            // Any code other than 0 or 1 is recorded as an exception and logged, and the method
            // reports failure.
            CrashAnalytics.recordException("Billing result error - Respose code: " + billingResult.getResponseCode() + "Message: " + billingResult.getDebugMessage());
            Log.e("BillingClientManager", "Billing result error - Respose code: " + billingResult.getResponseCode() + "Message: " + billingResult.getDebugMessage());
            return false;
        } else {
            // Cancellation is logged only, not recorded as an exception, but still returns false
            // so callers treat it as an unsuccessful result.
            if(billingResult.getResponseCode() == 1)
            {
                CrashAnalytics.log( " **NOT AN ERROR**  User cancelled purchase - Respose code: " + billingResult.getResponseCode() + "Message: " + billingResult.getDebugMessage());
                Log.e("BillingClientManager", "**NOT AN ERROR**  User cancelled purchase - Respose code: " + billingResult.getResponseCode() + "Message: " + billingResult.getDebugMessage());
                return false;
            } else {
                return true;
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void checkPendingDetailQueries() {
        // Both flags start false, so if only one product type was queried, its response alone is
        // enough to trigger the event.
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
        // Keeps the text up to the character before the last opening parenthesis, e.g. "Coins (My
        // Game)" has "(" at 6, so substring(0, 5) gives "Coins". With no parenthesis, index -1
        // gives -2 and the full title is returned.
        int appNameStartIndex = paranthesisIndex - 1;
        if (appNameStartIndex > 0) {
            return title.substring(0, appNameStartIndex);
        }
        return title;
    }

    //---------------------------------------------------------------------------------------------------
    private void consumePurchase(Purchase purchase, @Nullable ConsumptionListener consumptionListener)
    {
        // Consumption also goes by purchase token; the token string passed back to the callback is
        // not used.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        _billingClient.consumeAsync(params, (billingResult, s) -> {
            // Same outcome handling as acknowledgePurchase: dispatch success, then notify the
            // listener with the result.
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
    private ProductDetails.PricingPhase findFreePhase(List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList)
    {
        // Scans offers in list order and returns the first phase priced at 0 micros, which is
        // treated as the free trial phase; null if none exists.
        for(ProductDetails.SubscriptionOfferDetails pricingPhase : pricingPhaseList) {
            List<ProductDetails.PricingPhase> phases = pricingPhase.getPricingPhases().getPricingPhaseList();

            for(ProductDetails.PricingPhase phase : phases) {
                if(phase.getPriceAmountMicros() == 0L) {
                    return phase;
                }
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------------
    @Nullable
    private ProductDetails.PricingPhase findPhase(List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList)
    {
        // Returns the first phase with a non-zero price across all offers, used as the displayed
        // price and the billing period; null if every phase is free or the list is empty.
        for(ProductDetails.SubscriptionOfferDetails pricingPhase : pricingPhaseList) {
            List<ProductDetails.PricingPhase> phases = pricingPhase.getPricingPhases().getPricingPhaseList();
            for(ProductDetails.PricingPhase phase : phases) {
                if(phase.getPriceAmountMicros() > 0L) {
                    return phase;
                }
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------------
    private void finishPurchase(boolean purchaseSucceed) {
        // Ignores results that do not belong to a flow launched by purchase(), such as restored
        // purchases or errors from background queries.
        if (!_isProcessingPurchase) {
            return;
        }

        // On failure the fail event is sent before transaction end, and on success only
        // transaction end is sent.
        if (!purchaseSucceed) {
            dispatchOnPurchaseFail();
        }
        dispatchOnTransactionEnd();
        _isProcessingPurchase = false;
    }

    //---------------------------------------------------------------------------------------------------
    private int getFreeDaysCountForSubscription(List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList)
    {
        // ISO 8601 period pattern where group 1 is years, 2 months and 3 days; a free period of
        // "P7D" gives group 3 = "7", so 7 free days.
        String pattern = "^P(?:([-+]?[0-9]+)Y)?" + "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)D)?" + "(?:T(?:([-+]?[0-9]+)H)?" +
                "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)S)?)?$";

        int freeDaysCount = 0;

        ProductDetails.PricingPhase freePhase = findFreePhase(pricingPhaseList);
        if(freePhase != null) {
            Matcher matcher = Pattern.compile(pattern).matcher(freePhase.getBillingPeriod());
            if(matcher.matches()){
                // Only the days group is read, so a free trial of "P1M" has a null days group and
                // the count stays 0.
                String daysStr = matcher.group(3);
                if(daysStr != null) {
                    freeDaysCount = Integer.parseInt(daysStr);
                }
            }
        }
        return freeDaysCount;
    }

    //---------------------------------------------------------------------------------------------------
    private String getSubscriptionDuration(List<ProductDetails.SubscriptionOfferDetails> pricingPhaseList)
    {
        // Same period pattern with a week group added: groups 1 to 4 are years, months, weeks and
        // days.
        String pattern = "^P(?:([-+]?[0-9]+)Y)?" + "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)W)?" + "(?:([-+]?[0-9]+)D)?" + "(?:T(?:([-+]?[0-9]+)H)?" +
                "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)S)?)?$";

        ProductDetails.PricingPhase phase = findPhase(pricingPhaseList);
        if(phase != null) {
            Matcher matcher = Pattern.compile(pattern).matcher(phase.getBillingPeriod());
            if(matcher.matches()){
                String yearsStr = matcher.group(1);
                String monthsStr = matcher.group(2);
                String weeksStr = matcher.group(3);
                String daysStr = matcher.group(4);

                int years = yearsStr != null ? Integer.parseInt(yearsStr) : 0;
                int months = monthsStr != null ? Integer.parseInt(monthsStr) : 0;
                int weeks = weeksStr != null ? Integer.parseInt(weeksStr) : 0;
                int days = daysStr != null ? Integer.parseInt(daysStr) : 0;

                // The largest non-zero unit wins, e.g. "P1Y" gives "yearly", "P1M" gives "monthly"
                // and "P1W" gives "weekly".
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
        // Reached when there is no paid phase, the period does not match, or every date unit is
        // zero.
        return "NONE";
    }

    //---------------------------------------------------------------------------------------------------
    private void handlePurchase(@NonNull Purchase purchase) {
        // Stored before the state check, so pending and unspecified purchases are kept as well.
        _purchaseTokenToPurchaseMap.put(purchase.getPurchaseToken(), purchase);

        // 1 = purchased, 2 = pending
        int purchaseState = purchase.getPurchaseState();
        if (purchaseState == 1) {
            // Already acknowledged means it was handled earlier, so it is reported with
            // purchaseEvent false and not processed again.
            if (purchase.isAcknowledged()) {
                Log.d("OP-IAP", "Already acknowledged: " + purchase.getProducts().get(0));
                onPurchaseSucceed(purchase, false);
            } else {
                Log.d("OP-IAP", "Purchase not acknowledged: " + purchase.getProducts().get(0));
                // New purchases go through verification, which consumes or acknowledges them.
                verifyPurchase(purchase);
            }
        } else if (purchaseState == 2) {
            // Pending purchases are only logged; they are handled when a later update reports them
            // as purchased.
            Log.d("BillingClientManager", "Pending purchase state");
        } else {
            Log.d("BillingClientManager", "Unspecified purchase state");
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void handlePurchases(List<Purchase> purchases) {
        // The billing library may pass a null list, e.g. for an error or cancel result.
        if (purchases == null) {
            Log.d("BillingClientManager", "handlePurchases: no available purchases");
            return;
        }

        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void onProductsDetailsReceived(@NonNull BillingResult billingResult, @Nullable List<ProductDetails>
            skuDetailsList)
    {
        // Only after details load successfully are owned in-app purchases queried; their response
        // lands in onQueryPurchasesResponse through this class.
        if (onProductDetailsResponse(billingResult, skuDetailsList)) {
            _billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                    this);
        }

        // Cleared whether or not the query succeeded, so a failed query still lets the
        // service-started event fire.
        _queryingInAppPurchasesDetails = false;
        checkPendingDetailQueries();
    }

    //---------------------------------------------------------------------------------------------------
    private void onPurchaseSucceed(@NonNull Purchase purchase, boolean purchaseEvent) {
        // One success event per product id in the purchase, each carrying the shared order id,
        // signature, token and time.
        for (String sku : purchase.getProducts()) {
            dispatchOnPurchaseSucceed(sku, purchase.getOrderId(),
                purchase.getSignature(), purchase.getPurchaseToken(), purchase.getPurchaseTime(),
                    purchaseEvent);
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void onPurchaseVerified(Purchase purchase, @Nullable ConsumptionListener
            consumptionListener)
    {
        // Type is looked up by the first product id only; an id not in the map gives null and
        // falls into the acknowledge path.
        Backend.ProductType productType = _productIdToProductTypeMap.get(
                purchase.getProducts().get(0));

        // Consumables are consumed so they can be bought again; every other type is acknowledged.
        if (productType == Backend.ProductType.Consumable) {
            consumePurchase(purchase, consumptionListener);
        } else {
            acknowledgePurchase(purchase, consumptionListener);
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void onSubscriptionDetailsReceived(@NonNull BillingResult billingResult, @NonNull List<ProductDetails>
            productDetailsList)
    {
        // Subscription ids are collected only on success, and owned subscriptions are then queried
        // so their status can be reported.
        if (onProductDetailsResponse(billingResult, productDetailsList)) {
            _subscriptionProducts = new HashSet<>();
            for (ProductDetails productDetails : productDetailsList) {
                _subscriptionProducts.add(productDetails.getProductId());
            }

            _billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                    (result, purchaseList) -> onSubscriptionPurchasesReceived(result, purchaseList));
        }

        // Cleared on every response, success or not, before checking whether all detail queries
        // are done.
        _queryingSubscriptionDetails = false;
        checkPendingDetailQueries();
    }

    //---------------------------------------------------------------------------------------------------
    private void onSubscriptionPurchasesReceived(@NonNull BillingResult billingResult, @Nullable
            List<Purchase> purchaseList)
    {
        // First handles the purchases like a flow result, so unacknowledged subscriptions are
        // acknowledged here too.
        onPurchasesUpdated(billingResult, purchaseList);

        if (purchaseList != null) {
            // For each known subscription id, reports true if any returned purchase lists it and
            // false otherwise; nothing is reported when the list is null.
            for (String productId : _subscriptionProducts) {
                boolean activeSubscriptionFound = false;
                for (Purchase purchase : purchaseList) {
                    if (purchase.getProducts().contains(productId)) {
                        activeSubscriptionFound = true;
                        break;
                    }
                }

                dispatchOnSubscriptionVerified(productId, activeSubscriptionFound);
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    private void printPricingPhase(String productId, List<ProductDetails.SubscriptionOfferDetails> pricingPhases) {
        // Walks every phase of every offer without acting on it.
        for (ProductDetails.SubscriptionOfferDetails pricingPhase : pricingPhases) {
            for (ProductDetails.PricingPhase phase : pricingPhase.getPricingPhases().getPricingPhaseList()) {
            }
        }
    }

    //---------------------------------------------------------------------------------------------------
    int maxTries = 3;
    /**
     * Retry budget: tries restarts at 1 on each initial call and a failed attempt increments it,
     * so the retry chain stops once it reaches maxTries (3), after at most two attempts.
     */
    int tries = 1;
    /**
     * Set only when a retry succeeds.
     */
    boolean isConnectionEstablished = false;
    /**
     * Last failure text, reused when the budget runs out.
     */
    String crashanalyticsErrorString = "";

    private void retryBillingServiceConnection(boolean initial) {
        // Only a fresh disconnect or setup failure resets the count; recursive retries pass false
        // to keep it.
        if(initial) {
            tries = 1;
        }
        try {
            // 1 = connecting, 2 = connected
            if(_billingClient.getConnectionState() == 1 || _billingClient.getConnectionState() == 2) {
                // Skips starting a new connection while one is being set up or is already up.
                return;
            }

            // A separate listener is used so retry results are counted here instead of re-entering
            // the class's own setup callback.
            _billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {

                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Response code 0 means the client is ready.
                    if (billingResult.getResponseCode() == 0) {
                        // The billing client is ready.
                        isConnectionEstablished = true;
                        Log.d("BillingClientWrapper", "Billing connection retry succeeded.");
                        // Sends the same initialized event as a first-time connection.
                        dispatchOnInitialized();
                    } else {
                        // Failed to connect to the billing service.
                        crashanalyticsErrorString = "Billing result error - Respose code: " + billingResult.getResponseCode() + "Message: " + billingResult.getDebugMessage();
                        Log.e("BillingClientWrapper", "Billing connection retry failed: " + billingResult.getDebugMessage());
                        // With tries at 1, a first failure makes it 2 and retries; a second
                        // failure makes it 3, which stops the chain.
                        tries++;
                        if(tries >= maxTries) {
                            // Only the final failure is recorded as an exception; earlier ones are
                            // just logged.
                            CrashAnalytics.recordException(crashanalyticsErrorString);
                            Log.e("BillingClientWrapper", "Billing connection retry failed: " + crashanalyticsErrorString);
                            return;
                        }
                        // Retries at once, with no delay.
                        retryBillingServiceConnection(false);
                    }
                }
            });
        } catch (Exception e) {
            // An exception counts as a failed attempt but does not start another one.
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
        for (String productId : purchase.getProducts()) {
            Log.d("OP-IAP", "Verifying purchase of product: " + productId);
            // Runs once per product id in the purchase, each time with finishPurchase as the
            // completion callback.
            onPurchaseVerified(purchase, this::finishPurchase);
        }
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onBillingServiceDisconnected() {
        Log.e("BillingClientWrapper", "GBPL Service disconnected");
        // A disconnect starts a fresh retry budget.
        retryBillingServiceConnection(true);
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Setup code 0 means ready; otherwise a retry chain begins with a reset count.
        if (billingResult.getResponseCode() == 0) {
            Log.d("BillingClientWrapper", "Billing response OK");
            dispatchOnInitialized();
        } else {
            Log.e("BillingClientWrapper", billingResult.getDebugMessage());
            retryBillingServiceConnection(true);
        }
    }

    //---------------------------------------------------------------------------------------------------
    public boolean onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> productDetailsList){
        // Returns false for an unsuccessful result or a null list, so callers skip the follow-up
        // purchase query.
        if (!checkBillingResult(billingResult) || productDetailsList == null) {
            return false;
        }
        for (ProductDetails productDetails : productDetailsList) {
            String productId = productDetails.getProductId();
            // Every returned product is stored, so it can be bought even if no price is dispatched
            // for it below.
            _productDetailsMap.put(productId, productDetails);
            // One-time products are priced from their single offer, with 0 free days and "NONE" as
            // the duration.
            if (productDetails.getProductType().equals("inapp")) {
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                if (offerDetails != null) {
                    // Price micros go both as a number and as its decimal string.
                    dispatchSkuDetails(productDetails.getProductId(), clearTitle(productDetails.getTitle()),
                            productDetails.getDescription(),
                            offerDetails.getFormattedPrice(), offerDetails.getPriceAmountMicros(), offerDetails.getPriceCurrencyCode(),
                            String.valueOf(offerDetails.getPriceAmountMicros()), 0, "NONE");
                }
            } else {
                // Subscriptions are priced from the first paid phase and also report free trial
                // days and a duration label.
                List<ProductDetails.SubscriptionOfferDetails> pricingPhases = productDetails.getSubscriptionOfferDetails();
                if (pricingPhases != null) {
                    printPricingPhase(productDetails.getProductId(), pricingPhases);
                    ProductDetails.PricingPhase phase = findPhase(pricingPhases);
                    // A subscription with only free phases is not reported.
                    if (phase != null) {
                        dispatchSkuDetails(
                                productDetails.getProductId(), clearTitle(productDetails.getTitle()),
                                productDetails.getDescription(),
                                phase.getFormattedPrice(), phase.getPriceAmountMicros(), phase.getPriceCurrencyCode(),
                                String.valueOf(phase.getPriceAmountMicros()),
                                getFreeDaysCountForSubscription(pricingPhases),
                                getSubscriptionDuration(pricingPhases));
                    }
                }
            }
        }

        // True tells the caller the details were stored and owned purchases can be queried.
        return true;
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase>
            purchaseList)
    {
        // Both errors and user cancels end any open transaction with a failure event.
        if (checkBillingResult(billingResult)) {
            handlePurchases(purchaseList);
        } else {
            finishPurchase(false);
        }
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase>
            list)
    {
        // Owned purchases from an unsuccessful query are ignored.
        if (!checkBillingResult(billingResult)) {
            return;
        }
        // Restored purchases go through the same path as new ones, but finishPurchase ignores them
        // unless a flow is open.
        handlePurchases(list);
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void purchase(@NonNull String productId) {
        // Details must already be cached by a detail query; unknown ids return without any event.
        ProductDetails productDetails = _productDetailsMap.get(productId);
        if (productDetails == null) {
            return;
        }
        BillingFlowParams.ProductDetailsParams productDetailsParams;
        // Subscriptions need an offer token, and the first offer listed is always used.
        if (productDetails.getProductType().equals("subs")) {
            productDetailsParams
                    =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                            .build();
        } else {
            productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();
        }

        BillingFlowParams flowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                        .build();

        // Only a successful launch opens a transaction; a failed or cancelled launch sends no
        // events and leaves the flag false.
        if (checkBillingResult(_billingClient.launchBillingFlow(_activity, flowParams))) {
            dispatchOnTransactionStart();
            _isProcessingPurchase = true;
        }
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void querySkuDetails(@NonNull Map<String, Backend.ProductType> productIdToProductTypeMap)
    {
        // The caller's map is kept and later read by onPurchaseVerified.
        _productIdToProductTypeMap = productIdToProductTypeMap;
        List<QueryProductDetailsParams.Product> subscriptions = new ArrayList<>();
        List<QueryProductDetailsParams.Product> inAppPurchases = new ArrayList<>();
        for (Map.Entry<String, Backend.ProductType> entry : productIdToProductTypeMap.entrySet()) {
            String productId = entry.getKey();
            Backend.ProductType productType = entry.getValue();
            // Only Subscription goes to the subscription query; every other type is queried as a
            // one-time product.
            if (productType == Backend.ProductType.Subscription) {
                subscriptions.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType("subs").build());
            } else {
                inAppPurchases.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType("inapp").build());
            }
        }

        // Each non-empty group gets its own async query, so zero, one or two responses will
        // follow.
        if (subscriptions.size() > 0) {
            QueryProductDetailsParams params =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(subscriptions)
                            .build();
            _billingClient.queryProductDetailsAsync(params,
                    (result, productDetails) -> onSubscriptionDetailsReceived(result, productDetails));

            // Marked in flight so checkPendingDetailQueries waits for this response.
            _queryingSubscriptionDetails = true;
        }

        if (inAppPurchases.size() > 0) {
            QueryProductDetailsParams params =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(inAppPurchases)
                            .build();
            _billingClient.queryProductDetailsAsync(params,
                            (result, productDetails) -> onProductsDetailsReceived(result, productDetails));

            _queryingInAppPurchasesDetails = true;
        }
    }

    //---------------------------------------------------------------------------------------------------
    public void startBillingConnection() {
        // Uses an inline listener whose behaviour matches the class's own setup and disconnect
        // callbacks.
        _billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // On success the initialized event is sent; otherwise a retry chain starts with a
                // fresh count.
                if (billingResult.getResponseCode() == 0) {
                    Log.d("BillingClientWrapper", "Billing response OK");
                    dispatchOnInitialized();
                } else {
                    Log.e("BillingClientWrapper", "startBillingConnection - " + billingResult.getDebugMessage());
                    retryBillingServiceConnection(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("BillingClientWrapper", "GBPL Service disconnected");
                // A lost connection is retried through the same bounded chain.
                retryBillingServiceConnection(true);
            }
        });
    }

    //---------------------------------------------------------------------------------------------------
    @Override
    public void whitelistItem(@NonNull String productId) {
        // Adds the id to the whitelist set; adding an id twice has no further effect.
        _whitelistedItems.add(productId);
    }
}
