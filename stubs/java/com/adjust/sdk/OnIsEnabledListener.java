/*
 * Stand-in for the Adjust SDK's listener (not served).
 */
package com.adjust.sdk;

public interface OnIsEnabledListener {
    void onIsEnabledRead(boolean isEnabled);
}
