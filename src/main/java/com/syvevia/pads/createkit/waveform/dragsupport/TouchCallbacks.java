package com.syvevia.pads.createkit.waveform.dragsupport;

/**
 * What a TouchHandler's gestures do to a wave: drag, fling and pinch.
 */
public interface TouchCallbacks {
    void scrollWave(float dx);

    void flingWave(float startX, float velocity);

    void beginScaling();

    void scaleWave(float scaleFactor, float focusX);

    void endScaling();
}
