/*
 * Stand-in for ironSource's impression data (not served): who showed which ad; the stand-in earns no
 * revenue, so none is reported.
 */
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;

    public ImpressionData(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getAdNetwork() {
        return "ironSource";
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getInstanceName() {
        return "Default";
    }

    public Double getRevenue() {
        return null;
    }
}
