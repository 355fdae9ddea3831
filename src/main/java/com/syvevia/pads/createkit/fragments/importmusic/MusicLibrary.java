package com.syvevia.pads.createkit.fragments.importmusic;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The music files on the device's storage, as the media store lists them, by title.
 */
public class MusicLibrary {
    public final List<Track> tracks = new ArrayList<>();

    public MusicLibrary(Activity activity) {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Track track = new Track();
                track.title = cursor.getString(0);
                track.artist = cursor.getString(1);
                track.path = cursor.getString(2);
                tracks.add(track);
            }
        } finally {
            cursor.close();
        }
    }

    public static class Track {
        public String title;
        public String artist;
        public String path;
    }
}
