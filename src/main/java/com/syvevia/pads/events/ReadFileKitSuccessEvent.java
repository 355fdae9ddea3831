/*
 * Holds one Kit in a final field that the constructor sets.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.Kit;

public class ReadFileKitSuccessEvent {
    public final Kit kit;

    public ReadFileKitSuccessEvent(Kit kit) {
        this.kit = kit;
    }
}
