/*
 * Stand-in for Play Billing's purchase (not served): one product bought in the stand-in store, purchased
 * (never pending), with no signature (there is no store key); acknowledged once the app acknowledges it.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final String productType;
    private final String productId;
    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String productType, String productId, String orderId, String purchaseToken, long purchaseTime) {
        this.productType = productType;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /** 1: purchased. */
    public int getPurchaseState() {
        return 1;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return "";
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
