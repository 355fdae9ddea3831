package com.android.billingclient.api;

/** For tests: makes the Play Billing stand-in take payment (or not), with nothing owned. */
public class PaidStore {
    public static void set(boolean paid) {
        BillingClient.paid = paid;
        BillingClient.owned.clear();
    }
}
