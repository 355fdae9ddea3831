/*
 * Holds a single Kit reference, assigned once in the constructor.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.Kit;

public class ShowKitOptionsEvent {
    public final Kit kit;

    public ShowKitOptionsEvent(Kit kit) {
        this.kit = kit;
    }
}
