/*
 * Stand-in for the MoPub SDK's ad error codes (the SDK is not served here).
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
