package com.syvevia.pads.createkit.fragments.trimaudio;

/**
 * The trim screen's bottom bar shows while audio is being cropped.
 */
public class BottomBarVisibilityEvent {
    public final boolean visible;

    public BottomBarVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
