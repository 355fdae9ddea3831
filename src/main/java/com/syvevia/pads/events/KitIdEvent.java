/*
 * Carries a single kit id as a long, set at construction.
 */
package com.syvevia.pads.events;

public class KitIdEvent {
    public final long kitId;

    public KitIdEvent(long kitId) {
        this.kitId = kitId;
    }
}
