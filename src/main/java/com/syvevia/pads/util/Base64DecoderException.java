package com.syvevia.pads.util;

/**
 * Exception thrown when Base64 input cannot be decoded.
 *
 */

public class Base64DecoderException extends Exception {
    /**
     * Leaves the message null; the other constructor carries a description.
     */
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
