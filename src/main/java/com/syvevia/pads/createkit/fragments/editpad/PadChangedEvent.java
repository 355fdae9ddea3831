/*
 * Wraps one pad's PadEditInfo in a final field set at construction.
 */
package com.syvevia.pads.createkit.fragments.editpad;

import com.syvevia.pads.createkit.pad.PadEditInfo;

public class PadChangedEvent {
    public final PadEditInfo info;

    public PadChangedEvent(PadEditInfo info) {
        this.info = info;
    }
}
