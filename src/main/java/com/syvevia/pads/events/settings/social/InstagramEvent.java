/*
 * Empty marker class; receivers distinguish it by class alone.
 */
package com.syvevia.pads.events.settings.social;

public class InstagramEvent {
}
