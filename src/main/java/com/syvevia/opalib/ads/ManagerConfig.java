package com.syvevia.opalib.ads;

/**
 * The ads config (ManagerConfigDeserializer reads it); both intervals are in seconds.
 */
public class ManagerConfig {
    public PlatformConfig platformConfig;
    public boolean smartBanner;
    public float reloadAdInterval;
    public float rewardCallbackWait;
}
