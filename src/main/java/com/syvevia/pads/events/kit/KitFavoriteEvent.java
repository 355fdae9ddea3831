/*
 * Wraps one Kit in a final field fixed by the constructor.
 */
package com.syvevia.pads.events.kit;

import com.syvevia.pads.model.Kit;

public class KitFavoriteEvent {
    public final Kit kit;

    public KitFavoriteEvent(Kit kit) {
        this.kit = kit;
    }
}
