/*
 * An empty marker type, so its class alone carries the signal.
 */
package com.syvevia.pads.events.progress;

public class RefreshRequestEvent {
}
