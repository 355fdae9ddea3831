package com.syvevia.pads.tasks;

/**
 * Receives UnzipTask's result: the unzipped kit through onKitSelected, or the failure.
 */
public interface UnzipListener extends KitSelectionListener {
    void onKitLoadFailed();
}
