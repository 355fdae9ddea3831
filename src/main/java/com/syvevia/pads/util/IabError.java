package com.syvevia.pads.util;

/**
 * The outcome of a billing call: the store's response code (0 is success) and a message.
 */
public class IabError {
    public final int response;
    public final String message;

    public IabError(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
