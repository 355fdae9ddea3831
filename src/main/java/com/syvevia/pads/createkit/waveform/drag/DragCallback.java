package com.syvevia.pads.createkit.waveform.drag;

/**
 * Hears a DragHelper's drag, as the horizontal distance in pixels since the last call.
 */
public interface DragCallback {
    void onDrag(float dx);
}
