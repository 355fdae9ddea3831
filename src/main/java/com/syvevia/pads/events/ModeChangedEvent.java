/*
 * Carries one KitMode value in a final field set at construction.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.KitMode;

public class ModeChangedEvent {
    public final KitMode mode;

    public ModeChangedEvent(KitMode mode) {
        this.mode = mode;
    }
}
