/*
 * When a record finishes playing, marks no row as playing (-1), resets the given holder's controls
 * and rebinds all rows so that none still shows playback.
 */
package com.syvevia.pads.adapter;

import android.media.MediaPlayer;

final class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final RecordListAdapter adapter;
    final RecordListAdapter.ViewHolder holder;

    RecordPlaybackCompletionListener(RecordListAdapter adapter, RecordListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        adapter.playingPosition = -1;
        adapter.resetHolderState(holder);
        adapter.notifyDataSetChanged();
    }
}
