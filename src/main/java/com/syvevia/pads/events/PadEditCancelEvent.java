/*
 * Holds one PadEditInfo in a final field; the constructor assigns it once.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.createkit.pad.PadEditInfo;

public class PadEditCancelEvent {
    public final PadEditInfo info;

    public PadEditCancelEvent(PadEditInfo info) {
        this.info = info;
    }
}
