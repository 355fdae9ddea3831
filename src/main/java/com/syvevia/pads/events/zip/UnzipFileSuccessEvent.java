/*
 * Holds a single Kit in a final field set at construction.
 */
package com.syvevia.pads.events.zip;

import com.syvevia.pads.model.Kit;

public class UnzipFileSuccessEvent {
    public final Kit kit;

    public UnzipFileSuccessEvent(Kit kit) {
        this.kit = kit;
    }
}
