/*
 * Carries a single boolean, enabled, set once at construction.
 */
package com.syvevia.pads.createkit.fragments.editpad;

public class CloneToggledEvent {
    public final boolean enabled;

    public CloneToggledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
