/*
 * Carries the kit sound picked for import to the event's subscribers.
 */
package com.syvevia.pads.createkit.fragments.importkitsongs;

public class SongSelectedEvent {
    public final SongItem song;

    public SongSelectedEvent(SongItem song) {
        this.song = song;
    }
}
