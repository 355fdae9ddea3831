/*
 * Holds a Type value, and that enum has just one constant, CANCELLED.
 */
package com.syvevia.pads.events.download;

public class DownloadEvent {
    public enum Type {
        CANCELLED
    }

    public final Type type;

    public DownloadEvent(Type type) {
        this.type = type;
    }
}
