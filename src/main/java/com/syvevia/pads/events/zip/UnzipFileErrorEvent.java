/*
 * An empty class used purely as a type marker.
 */
package com.syvevia.pads.events.zip;

public class UnzipFileErrorEvent {
}
