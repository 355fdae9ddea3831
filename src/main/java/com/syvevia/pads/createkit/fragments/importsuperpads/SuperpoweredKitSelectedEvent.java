/*
 * Wraps one Kit in an event object whose final field, set only at construction, never changes.
 */
package com.syvevia.pads.createkit.fragments.importsuperpads;

import com.syvevia.pads.model.Kit;

public class SuperpoweredKitSelectedEvent {
    public final Kit kit;

    public SuperpoweredKitSelectedEvent(Kit kit) {
        this.kit = kit;
    }
}
