/*
 * Carries the path of the audio file chosen for import.
 */
package com.syvevia.pads.createkit.fragments.importmusic;

public class ImportFileEvent {
    public final String path;

    public ImportFileEvent(String path) {
        this.path = path;
    }
}
