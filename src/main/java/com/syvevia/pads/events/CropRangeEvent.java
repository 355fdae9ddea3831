package com.syvevia.pads.events;

/**
 * A crop range dragged on the waveform, in seconds.
 */
public class CropRangeEvent {
    public final double start;
    public final double end;

    public CropRangeEvent(double start, double end) {
        this.start = start;
        this.end = end;
    }
}
