/*
 * Marker class with no fields; only its type carries information.
 */
package com.syvevia.pads.events.loadSound;

public class LoadSoundsKitErrorEvent {
}
