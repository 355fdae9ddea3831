/*
 * Field-less marker class; only its type tells it apart.
 */
package com.syvevia.pads.events.selection;

public class OpenRecordsEvent {
}
