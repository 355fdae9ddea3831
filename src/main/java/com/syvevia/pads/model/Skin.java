package com.syvevia.pads.model;

/**
 * A look for the pads. Paid skins are sold under sku; some are unlocked another way.
 */
public class Skin {
    public String identifier;
    public String name;
    public int imageResId;
    public int iconResId;
    public boolean paid;
    public String price;
    public String sku;
    public boolean purchased;
    public Integer purchaseState;
    public boolean locked;
    public boolean unlocked;
    public String adId;
}
