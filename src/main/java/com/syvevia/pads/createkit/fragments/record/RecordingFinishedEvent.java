/*
 * Carries the path of the finished recording once it is fully written.
 */
package com.syvevia.pads.createkit.fragments.record;

public class RecordingFinishedEvent {
    public final String path;

    public RecordingFinishedEvent(String path) {
        this.path = path;
    }
}
