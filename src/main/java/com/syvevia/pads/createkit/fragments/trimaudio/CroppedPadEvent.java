package com.syvevia.pads.createkit.fragments.trimaudio;

import com.syvevia.pads.createkit.pad.PadEditInfo;

/**
 * The pad info of the selected crop range; null when none is selected.
 */
public class CroppedPadEvent {
    public final PadEditInfo info;

    public CroppedPadEvent(PadEditInfo info) {
        this.info = info;
    }
}
