package com.syvevia.pads.manager;

/**
 * The app opens (counted in the "superpads" preferences under app_open_count) on which the pads
 * screen offers the subscription walkthrough to a user who sees ads.
 */
public final class PriceConfig {
    public static final Companion Companion = new Companion();

    private PriceConfig() {
    }

    public static final class Companion {
        private static final Long[] PRICES = {1L, 5L, 10L};

        private Companion() {
        }

        public Long[] getPrices() {
            return PRICES.clone();
        }
    }
}
