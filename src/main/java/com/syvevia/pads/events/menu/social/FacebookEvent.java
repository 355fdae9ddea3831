/*
 * Marker class without fields or methods; its type is the message.
 */
package com.syvevia.pads.events.menu.social;

public class FacebookEvent {
}
