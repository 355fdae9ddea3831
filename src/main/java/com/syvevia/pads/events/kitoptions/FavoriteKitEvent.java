/*
 * Carries a single Kit, stored once in a final field.
 */
package com.syvevia.pads.events.kitoptions;

import com.syvevia.pads.model.Kit;

public class FavoriteKitEvent {
    public final Kit kit;

    public FavoriteKitEvent(Kit kit) {
        this.kit = kit;
    }
}
