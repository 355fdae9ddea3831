/*
 * Holds the app key and the ad unit ids for one platform.
 */
package com.syvevia.opalib.ads;

import com.google.gson.JsonObject;

public class PlatformConfig {
    public String appKey;
    public String bannerId;
    public String interstitialId;
    public String rewardedId;

    public static PlatformConfig fromJsonObject(JsonObject json) {
        PlatformConfig obj = new PlatformConfig();
        // Reads the keys appKey, bannerId, interstitialId and rewardedId; a missing key throws,
        // because get returns null.
        obj.appKey = json.get("appKey").getAsString();
        obj.bannerId = json.get("bannerId").getAsString();
        obj.interstitialId = json.get("interstitialId").getAsString();
        obj.rewardedId = json.get("rewardedId").getAsString();
        return obj;
    }
}
