package com.syvevia.pads.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * A product's details as the store lists them: its SKU, price and currency.
 */
public class SkuDetails {
    private final String sku;
    private final BigDecimal price;
    private final String currencyCode;

    public SkuDetails(String sku, BigDecimal price, String currencyCode) {
        this.sku = sku;
        this.price = price;
        this.currencyCode = currencyCode;
    }

    public String getSku() {
        return sku;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /** The price in its currency, formatted for the device's locale, e.g. "$1.99". */
    public String getPriceText() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(price);
    }
}
