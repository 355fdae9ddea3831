package com.syvevia.opalib.ads;

import com.google.gson.g;
import com.google.gson.h_2;
import com.google.gson.i_2;
import com.google.gson.l_2;
import com.google.gson.m_2;

import java.lang.reflect.Type;

public class PlatformConfigDeserializer implements h_2<PlatformConfig> {
    @Override
    public PlatformConfig deserialize(i_2 json, Type typeOFT, g context) throws m_2 {
        l_2 jobject = json.i();
        PlatformConfig config = new PlatformConfig();
        config.appKey = jobject.r("appKey").k();
        // Reads "banner", "interstitial" and "rewarded", not the "...Id" keys that fromJsonObject
        // uses.
        config.bannerId = jobject.r("banner").k();
        config.interstitialId = jobject.r("interstitial").k();
        config.rewardedId = jobject.r("rewarded").k();
        return config;
    }
}
