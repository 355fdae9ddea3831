/*
 * Wraps one PadEditInfo as the payload of an event.
 */
package com.syvevia.pads.createkit.activities.createkit;

import com.syvevia.pads.createkit.pad.PadEditInfo;

public class EditPadEvent {
    public final PadEditInfo info;

    public EditPadEvent(PadEditInfo info) {
        this.info = info;
    }
}
