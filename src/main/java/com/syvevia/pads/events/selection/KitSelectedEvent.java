package com.syvevia.pads.events.selection;

import com.syvevia.pads.model.KitOrigin;

/**
 * from: where the kit was picked; categoryName may be null.
 */
public class KitSelectedEvent {
    public final long kitId;
    public final KitOrigin from;
    public final String categoryName;

    public KitSelectedEvent(long kitId, KitOrigin from, String categoryName) {
        this.kitId = kitId;
        this.from = from;
        this.categoryName = categoryName;
    }
}
