/*
 * Carries the pad edit button that was selected to the event's subscribers.
 */
package com.syvevia.pads.createkit.fragments.trimaudio;

import com.syvevia.pads.createkit.view.PadEditButton;

public class PadSelectedEvent {
    public final PadEditButton pad;

    public PadSelectedEvent(PadEditButton pad) {
        this.pad = pad;
    }
}
