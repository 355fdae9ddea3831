/*
 * Platform interstitial contract: set up once, then load, check isReady, and show, reporting
 * through the listener.
 */
package com.syvevia.opalib.ads;

public abstract class InterstitialImplementation {
    public abstract boolean isReady();
    public abstract void load();
    public abstract void setListener(InterstitialAdListener listener);
    public abstract void setup();
    public abstract boolean show();
}
