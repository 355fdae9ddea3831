/*
 * Carries one Kit in a final field, set at construction.
 */
package com.syvevia.pads.events.kit;

import com.syvevia.pads.model.Kit;

public class KitDeleteEvent {
    public final Kit kit;

    public KitDeleteEvent(Kit kit) {
        this.kit = kit;
    }
}
