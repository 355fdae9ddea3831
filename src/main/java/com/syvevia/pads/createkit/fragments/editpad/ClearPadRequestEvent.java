/*
 * Has no fields, so the event's type alone is the message.
 */
package com.syvevia.pads.createkit.fragments.editpad;

public class ClearPadRequestEvent {
}
