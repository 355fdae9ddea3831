/*
 * Has no fields; receivers act on the event's type alone.
 */
package com.syvevia.pads.createkit.events;

public class KitEditFinishedEvent {
}
