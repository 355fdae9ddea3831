/*
 * Builds a ManagerConfig from JSON by reading the android entry under units, plus three top-level
 * settings.
 */
package com.syvevia.opalib.ads;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ManagerConfigDeserializer implements JsonDeserializer<ManagerConfig> {
    @Override
    public ManagerConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jobject = json.getAsJsonObject();
        JsonObject platforms = jobject.getAsJsonObject("units");

        ManagerConfig config = new ManagerConfig();
        // The android object goes through the Gson context, so that Gson instance's adapter for
        // PlatformConfig decides which keys are read.
        config.platformConfig = context.deserialize(platforms.getAsJsonObject("android"), PlatformConfig.class);
        // Gson's get returns null for a missing key, so a missing setting throws here instead of
        // taking a default; both intervals are in seconds.
        config.smartBanner = jobject.get("smartBanner").getAsBoolean();
        config.reloadAdInterval = jobject.get("reloadAdInterval").getAsFloat();
        config.rewardCallbackWait = jobject.get("rewardCallbackWait").getAsFloat();
        return config;
    }
}
