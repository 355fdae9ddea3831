/*
 * Holds one Category in a final field, assigned once by the constructor.
 */
package com.syvevia.pads.events.navigation;

import com.syvevia.pads.model.Category;

public class GroupClickEvent {
    public final Category category;

    public GroupClickEvent(Category category) {
        this.category = category;
    }
}
