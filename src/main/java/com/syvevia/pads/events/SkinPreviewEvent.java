/*
 * Carries one Skin in a final field set by the constructor.
 */
package com.syvevia.pads.events;

import com.syvevia.pads.model.Skin;

public class SkinPreviewEvent {
    public final Skin skin;

    public SkinPreviewEvent(Skin skin) {
        this.skin = skin;
    }
}
