/*
 * Wraps one MusicLibrary track in an event object whose final field is set only at construction.
 */
package com.syvevia.pads.createkit.fragments.importmusic;

public class MusicSelectedEvent {
    public final MusicLibrary.Track track;

    public MusicSelectedEvent(MusicLibrary.Track track) {
        this.track = track;
    }
}
