package com.syvevia.pads.events;

import com.syvevia.pads.model.Kit;

/**
 * A null kit plays the selected kit.
 */
public class NotificationPlayEvent {
    public final Kit kit;

    public NotificationPlayEvent(Kit kit) {
        this.kit = kit;
    }
}
