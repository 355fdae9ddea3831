/*
 * Holds one Kit in a final field, assigned in the constructor.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.Kit;

public class KitShowEvent {
    public final Kit kit;

    public KitShowEvent(Kit kit) {
        this.kit = kit;
    }
}
