/*
 * Wraps one pad's PadEditInfo in a final field fixed at construction.
 */
package com.syvevia.pads.createkit.fragments.editpad;

import com.syvevia.pads.createkit.pad.PadEditInfo;

public class TrimPadEvent {
    public final PadEditInfo info;

    public TrimPadEvent(PadEditInfo info) {
        this.info = info;
    }
}
