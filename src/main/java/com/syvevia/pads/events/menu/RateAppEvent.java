/*
 * Field-less marker type; receivers can tell it apart only by class.
 */
package com.syvevia.pads.events.menu;

public class RateAppEvent {
}
