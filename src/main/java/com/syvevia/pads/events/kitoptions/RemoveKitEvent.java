/*
 * Carries one Kit in a final field set at construction.
 */
package com.syvevia.pads.events.kitoptions;

import com.syvevia.pads.model.Kit;

public class RemoveKitEvent {
    public final Kit kit;

    public RemoveKitEvent(Kit kit) {
        this.kit = kit;
    }
}
