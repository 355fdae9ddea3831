/*
 * Carries a single boolean, lightStyle, fixed when the object is built.
 */
package com.syvevia.pads.events.progress;

public class ButtonStyleEvent {
    public final boolean lightStyle;

    public ButtonStyleEvent(boolean lightStyle) {
        this.lightStyle = lightStyle;
    }
}
