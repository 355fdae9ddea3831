package com.syvevia.opalib.iap.util;

/**
 * Told whether acknowledging or consuming a purchase succeeded.
 */
public interface ConsumptionListener {
    void consumptionResult(boolean purchaseSucceed);
}
