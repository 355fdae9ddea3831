/*
 * A data-free class; receivers learn nothing from it but its type.
 */
package com.syvevia.pads.events;

public class NotificationOpenEvent {
}
