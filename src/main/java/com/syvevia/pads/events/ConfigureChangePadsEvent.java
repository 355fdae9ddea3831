package com.syvevia.pads.events;

/**
 * changePads: the kit has more than 12 pads, so both pad sets are used.
 */
public class ConfigureChangePadsEvent {
    public final boolean changePads;

    public ConfigureChangePadsEvent(boolean changePads) {
        this.changePads = changePads;
    }
}
