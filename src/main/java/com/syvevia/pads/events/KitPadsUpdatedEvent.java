package com.syvevia.pads.events;

import com.syvevia.pads.createkit.pad.PadEditInfo;

import java.util.List;

/**
 * The trim screen's selections, the pad being re-edited (may be null), and whether cropping ends.
 */
public class KitPadsUpdatedEvent {
    public final List<PadEditInfo> pads;
    public final PadEditInfo info;
    public final boolean reset;

    public KitPadsUpdatedEvent(List<PadEditInfo> pads, PadEditInfo info, boolean reset) {
        this.pads = pads;
        this.info = info;
        this.reset = reset;
    }
}
