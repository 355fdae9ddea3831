package com.syvevia.pads.ui;

import android.media.MediaPlayer;

// Restarts playback when the video ends so it keeps looping.
final class VideoLoopOnCompletion implements MediaPlayer.OnCompletionListener {
    public static final VideoLoopOnCompletion INSTANCE = new VideoLoopOnCompletion();

    @Override
    public final void onCompletion(MediaPlayer it) {
        // Calling start() after completion replays from the beginning without preparing the player
        // again.
        it.start();
    }
}
