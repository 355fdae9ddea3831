package com.syvevia.pads.createkit.waveform;

/**
 * Hears the time range, in seconds, that a WaveFormView shows.
 */
public interface ViewportListener {
    void onViewportChanged(double start, double end);
}
