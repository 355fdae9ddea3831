package com.syvevia.pads.tasks;

import com.syvevia.pads.model.Kit;

/**
 * Receives LoadSoundsTask's result: the kit whose sounds are loaded, or the failure.
 */
public interface SoundLoadListener {
    void onKitLoaded(Kit kit);

    void onSoundsLoadFailed();
}
