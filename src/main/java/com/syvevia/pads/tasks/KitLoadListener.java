package com.syvevia.pads.tasks;

import com.syvevia.pads.model.Kit;

/**
 * Receives ReadKitTask's result: whether the kit has a second page of pads, then either the kit
 * whose sounds are to be loaded or the failure. With no kit to read, the default kit is loaded.
 */
public interface KitLoadListener {
    void setButtonVisible(boolean visible);

    void loadSounds(Kit kit);

    void onReadFileFailed();

    void loadDefaultKit();
}
