/*
 * Walks the public Music directory and every folder inside it when constructed, and keeps each
 * file with a known audio extension as a Track. It then sorts the list by title, ignoring case.
 * The scan runs synchronously in the constructor, so the list is complete once the object exists.
 */
package com.syvevia.pads.createkit.fragments.importmusic;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The music files on the device's storage (its Music folder and the folders in it), by title.
 */
public class MusicLibrary {
    private static final List<String> AUDIO_TYPES = Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac");

    public final List<Track> tracks = new ArrayList<>();

    public MusicLibrary(Activity activity) {
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        Collections.sort(tracks, new Comparator<Track>() {
            @Override
            public int compare(Track a, Track b) {
                return a.title.compareToIgnoreCase(b.title);
            }
        });
    }

    private void collect(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isDirectory()) {
                collect(file);
            } else if (dot > 0 && AUDIO_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.US))) {
                Track track = new Track();
                track.title = name.substring(0, dot);
                // music is kept in a folder per artist or album
                track.artist = folder.getName();
                track.path = file.getAbsolutePath();
                tracks.add(track);
            }
        }
    }

    public static class Track {
        public String title;
        public String artist;
        public String path;
    }
}
