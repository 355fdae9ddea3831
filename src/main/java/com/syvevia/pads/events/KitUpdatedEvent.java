/*
 * Carries the kit that KitManager.selectKit has just marked as the selected one.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.Kit;

public class KitUpdatedEvent {
    public final Kit kit;

    public KitUpdatedEvent(Kit kit) {
        this.kit = kit;
    }
}
