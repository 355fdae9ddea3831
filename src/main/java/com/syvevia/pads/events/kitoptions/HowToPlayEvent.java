/*
 * Holds one Kit reference, assigned in the constructor and never changed.
 */
package com.syvevia.pads.events.kitoptions;

import com.syvevia.pads.model.Kit;

public class HowToPlayEvent {
    public final Kit kit;

    public HowToPlayEvent(Kit kit) {
        this.kit = kit;
    }
}
