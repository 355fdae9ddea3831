package com.syvevia.pads.events.selection;

import com.syvevia.pads.model.Category2;

/**
 * from: where the kit was picked; categoryName may be null.
 */
public class KitSelectedEvent {
    public final long kitId;
    public final Category2 from;
    public final String categoryName;

    public KitSelectedEvent(long kitId, Category2 from, String categoryName) {
        this.kitId = kitId;
        this.from = from;
        this.categoryName = categoryName;
    }
}
