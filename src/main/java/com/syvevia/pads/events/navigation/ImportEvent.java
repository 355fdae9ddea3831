/*
 * A class with no fields, so only its type carries meaning.
 */
package com.syvevia.pads.events.navigation;

public class ImportEvent {
}
