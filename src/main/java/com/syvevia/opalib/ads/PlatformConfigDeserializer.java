/*
 * Gson adapter that builds a PlatformConfig from a JSON object.
 */
package com.syvevia.opalib.ads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PlatformConfigDeserializer implements JsonDeserializer<PlatformConfig> {
    @Override
    public PlatformConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jobject = json.getAsJsonObject();
        PlatformConfig config = new PlatformConfig();
        config.appKey = jobject.get("appKey").getAsString();
        // Unlike PlatformConfig.fromJsonObject, this reads the ad ids from the keys banner,
        // interstitial and rewarded. Each key must be present and hold a string, or the get or
        // getAsString call throws.
        config.bannerId = jobject.get("banner").getAsString();
        config.interstitialId = jobject.get("interstitial").getAsString();
        config.rewardedId = jobject.get("rewarded").getAsString();
        return config;
    }
}
