/*
 * Empty class with no state, signalling purely through its type.
 */
package com.syvevia.pads.events.settings;

public class MoreAppsEvent {
}
