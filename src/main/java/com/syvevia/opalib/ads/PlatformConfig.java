package com.syvevia.opalib.ads;

import com.google.gson.l_2;

public class PlatformConfig {
    public String appKey;
    public String bannerId;
    public String interstitialId;
    public String rewardedId;

    /**
     * Expects keys "appKey", "bannerId", "interstitialId" and "rewardedId", unlike
     * PlatformConfigDeserializer.
     */
    public static PlatformConfig fromJsonObject(l_2 json) {
        PlatformConfig obj = new PlatformConfig();
        obj.appKey = json.r("appKey").k();
        obj.bannerId = json.r("bannerId").k();
        obj.interstitialId = json.r("interstitialId").k();
        obj.rewardedId = json.r("rewardedId").k();
        return obj;
    }
}
