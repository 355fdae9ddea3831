/*
 * Checked exception that builds an IabError from a response code and a message and keeps it in
 * result for code in this package.
 */
package com.syvevia.pads.util;

public class IabException extends Exception {
    IabError result;

    private IabException(IabError r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabError(response, message));
    }

    private IabException(IabError r, Exception cause) {
        // The error's message becomes the exception message; cause is null when built through the
        // two-argument constructor.
        super(r.message, cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabError(response, message), cause);
    }
}
