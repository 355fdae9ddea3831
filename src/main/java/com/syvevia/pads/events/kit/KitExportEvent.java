/*
 * Holds a single Kit reference that the constructor assigns once.
 */
package com.syvevia.pads.events.kit;

import com.syvevia.pads.model.Kit;

public class KitExportEvent {
    public final Kit kit;

    public KitExportEvent(Kit kit) {
        this.kit = kit;
    }
}
