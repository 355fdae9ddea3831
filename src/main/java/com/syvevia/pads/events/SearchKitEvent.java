/*
 * Carries a single String, text, fixed when the object is built.
 */
package com.syvevia.pads.events;

public class SearchKitEvent {
    public final String text;

    public SearchKitEvent(String text) {
        this.text = text;
    }
}
