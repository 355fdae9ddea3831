/*
 * Turns JSON text into typed objects through one shared Gson instance.
 */
package com.syvevia.opalib.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvevia.opalib.ads.ManagerConfig;
import com.syvevia.opalib.ads.ManagerConfigDeserializer;
import com.syvevia.opalib.ads.PlatformConfig;
import com.syvevia.opalib.ads.PlatformConfigDeserializer;

public class JsonDeserializer {
    /**
     * ManagerConfig and PlatformConfig go through their own deserializers; other types use Gson's
     * default field mapping.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ManagerConfig.class, new ManagerConfigDeserializer())
            .registerTypeAdapter(PlatformConfig.class, new PlatformConfigDeserializer())
            .create();

    /**
     * A null json string yields null.
     */
    public static <T> T deserialize(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
