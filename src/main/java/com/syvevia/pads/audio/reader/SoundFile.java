/*
 * Final holder class whose only member is a checked exception type for invalid input.
 */
package com.syvevia.pads.audio.reader;

public final class SoundFile {

    /**
     * Inner, not static, so creating one needs an enclosing SoundFile instance.
     */
    public class InvalidInputException extends Exception {
        private static final long serialVersionUID = -2505698991597837165L;
    }

}
