/*
 * Stand-in for ironSource's error (not served).
 */
package com.ironsource.mediationsdk.logger;

/**
 * Unlike ironSource's class, no getErrorCode/getErrorMessage.
 */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
