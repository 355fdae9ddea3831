package com.syvevia.pads.audio;

/**
 * Hears from a SoundEngine each time a load call has finished.
 */
public interface SoundLoadListener {
    void onSoundLoaded(SoundEngine engine);
}
