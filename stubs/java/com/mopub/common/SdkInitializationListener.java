/*
 * Stand-in for the MoPub SDK's initialization callback (the SDK is not served here).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
