package com.syvevia.opalib.ads;

import com.google.gson.g;
import com.google.gson.h_2;
import com.google.gson.i_2;
import com.google.gson.l_2;
import com.google.gson.m_2;

import java.lang.reflect.Type;

public class ManagerConfigDeserializer implements h_2<ManagerConfig> {
    @Override
    public ManagerConfig deserialize(i_2 json, Type typeOFT, g context) throws m_2 {
        // Key names here must match the config file: "units", "android", "smartBanner",
        // "reloadAdInterval", "rewardCallbackWait".
        l_2 jobject = json.i();
        l_2 platforms = jobject.s("units");

        ManagerConfig config = new ManagerConfig();
        config.platformConfig = (PlatformConfig) context.a(platforms.s("android"), PlatformConfig.class);
        config.smartBanner = jobject.r("smartBanner").e();
        config.reloadAdInterval = jobject.r("reloadAdInterval").g();
        config.rewardCallbackWait = jobject.r("rewardCallbackWait").f();
        return config;
    }
}
