/*
 * Has no fields, so only the type of this event carries meaning.
 */
package com.syvevia.pads.createkit.activities.createkit;

public class BackEvent {
}
