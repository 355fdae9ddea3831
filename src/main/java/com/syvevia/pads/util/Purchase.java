package com.syvevia.pads.util;

/**
 * A product the user owns, as the store reports it: its type ("inapp" or "subs"), its SKU and the
 * store's purchase state (0 purchased).
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final int purchaseState;

    public Purchase(String itemType, String sku, int purchaseState) {
        this.itemType = itemType;
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
