/*
 * Carries a kit; KitManager subscribes to this and selects that kit in Realm.
 */
package com.syvevia.pads.events.loadSound;

import com.syvevia.pads.model.Kit;

public class LoadSoundsKitSuccessEvent {
    public final Kit kit;

    public LoadSoundsKitSuccessEvent(Kit kit) {
        this.kit = kit;
    }
}
