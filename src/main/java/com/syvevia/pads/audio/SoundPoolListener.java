package com.syvevia.pads.audio;

/**
 * Hears from a SoundPool when a load has finished: errorType 1 when the file was missing, else 0.
 */
public interface SoundPoolListener {
    void onLoadComplete(SoundPool pool, int errorType);
}
