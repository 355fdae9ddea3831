/*
 * Carries a single Kit reference, fixed once by its constructor.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.Kit;

public class FavouritesChangedEvent {
    public final Kit kit;

    public FavouritesChangedEvent(Kit kit) {
        this.kit = kit;
    }
}
