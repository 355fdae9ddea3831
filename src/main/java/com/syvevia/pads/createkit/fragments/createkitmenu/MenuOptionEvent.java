/*
 * Carries the tapped menu item from CreateKitMenuAdapter to whoever subscribes to the event.
 */
package com.syvevia.pads.createkit.fragments.createkitmenu;

public class MenuOptionEvent {
    public final CreateKitMenuContent.MenuItem option;

    public MenuOptionEvent(CreateKitMenuContent.MenuItem option) {
        this.option = option;
    }
}
