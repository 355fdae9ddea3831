package com.syvevia.pads.tasks;

import com.syvevia.pads.model.Kit;

/**
 * Receives a kit whose files are ready to be shown on the pads.
 */
public interface KitSelectionListener {
    void onKitSelected(Kit kit);
}
