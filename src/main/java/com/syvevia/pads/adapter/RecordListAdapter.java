/*
 * Binds recording files to rows that show the name without its extension, the length as m:ss, a
 * play button and a menu button. All rows share one MediaPlayer and the playingPosition index, so
 * starting a preview ends the previous one. togglePreview stops any preview, marks its row as
 * playing, swaps the icon and posts a RecordPreviewRunnable; startPreview loads the file, plays it
 * and drives the progress circle. stopPlayback releases the player and rebinds the rows, and
 * onBindViewHolder resets every row but the playing one.
 */
package com.syvevia.pads.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists recordings. The play button previews one record at a time. A record is picked by tapping
 * its row when pickOnTap is on, or else by its menu button, and listener hears of it.
 */
public final class RecordListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "RecordListAdapter";

    public interface OnRecordSelectedListener {
        void onRecordSelected(File file);
    }

    /**
     * Holds the caller's list itself, not a copy.
     */
    public final List<File> records;
    /**
     * Must be set before a record is picked, since onClick calls it without a null check.
     */
    public OnRecordSelectedListener listener;
    final Context context;
    /**
     * When true, the menu button is hidden and a tap anywhere on the row picks the record.
     */
    final boolean pickOnTap;
    // -1 while nothing plays
    int playingPosition = -1;
    private MediaPlayer mediaPlayer;

    public RecordListAdapter(Context context, ArrayList<File> records, boolean pickOnTap) {
        this.context = context;
        this.records = records;
        this.pickOnTap = pickOnTap;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.record = records.get(position);
        String name = holder.record.getName();
        int dot = name.lastIndexOf('.');
        // Only a dot after the first character starts an extension: "take1.mp3" shows "take1",
        // while ".hidden" and "noext" show unchanged.
        holder.tv_RecordName.setText(dot > 0 ? name.substring(0, dot) : name);
        holder.tv_recordLength.setText(lengthOf(holder.record));
        holder.recordMenu.setVisibility(pickOnTap ? View.GONE : View.VISIBLE);
        // A recycled row keeps the state of the record it showed before.
        if (position != playingPosition) {
            // The row at playingPosition is skipped, so its pause icon and progress keep running.
            resetHolderState(holder);
        }
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }

    /**
     * The row shows the play icon and no progress.
     */
    void resetHolderState(ViewHolder holder) {
        if (holder.progressAnimator != null) {
            // Cancelling the animator first stops its update listener from writing progress back
            // after the reset.
            holder.progressAnimator.cancel();
            holder.progressAnimator = null;
        }
        holder.lottie_play_pause.cancelAnimation();
        holder.lottie_play_pause.setProgress(0f);
        holder.lottie_progress.setProgress(0f);
        // INVISIBLE keeps the circle's space in the layout, so the row does not shift.
        holder.lottie_progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Ends any preview; every row shows the play icon again.
     */
    public void stopPlayback() {
        releasePlayer();
        playingPosition = -1;
        // This rebinds the rows, and with playingPosition at -1 each is reset by onBindViewHolder.
        notifyDataSetChanged();
    }

    public void stop() {
        stopPlayback();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * "m:ss" from the file's duration, or empty when it can't be read.
     */
    private static String lengthOf(File record) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(record.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return "";
            }
            // Example: "125400" ms gives 125 s, shown as "2:05"; the division drops the 400 ms,
            // and 3725 s shows as "62:05".
            long seconds = Long.parseLong(duration) / 1000;
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_recordname)
        TextView tv_RecordName;
        @BindView(R.id.tv_recordlength)
        TextView tv_recordLength;
        @BindView(R.id.ib__play_preview_record)
        ImageButton mPlayPreview;
        @BindView(R.id.lottie_circle)
        LottieAnimationView lottie_progress;
        @BindView(R.id.lottie_play_pause)
        LottieAnimationView lottie_play_pause;
        @BindView(R.id.ib_record_menu)
        ImageButton recordMenu;

        File record;
        ValueAnimator progressAnimator;

        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields here, before the listeners below are attached
            // to them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            recordMenu.setOnClickListener(this);
            mPlayPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePreview();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The menu button always picks; a tap on the row itself picks only when pickOnTap is
            // on.
            if (v == recordMenu || pickOnTap) {
                listener.onRecordSelected(record);
            }
        }

        void togglePreview() {
            int position = getAdapterPosition();
            // A row being removed or not yet laid out has position -1, so the tap is ignored.
            if (position < 0) return;
            boolean wasPlaying = position == playingPosition;
            stopPlayback();
            // Tapping the playing row only stops it; tapping another row stops the old preview
            // first.
            if (wasPlaying) return;
            // Set after stopPlayback but before the rebind it requested, so this row keeps its
            // state while the others are reset.
            playingPosition = position;
            // The icon turns from play to pause, then the record starts.
            lottie_play_pause.playAnimation();
            // The runnable gets this holder and runs later from the view's message queue, after
            // this click returns.
            itemView.post(new RecordPreviewRunnable(this));
        }

        void startPreview(File record) {
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(record.getAbsolutePath());
                mediaPlayer.prepare();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "can't play " + record, e);
                // stopPlayback also resets this row's pause icon back to play.
                stopPlayback();
                return;
            }
            mediaPlayer.setOnCompletionListener(new RecordPlaybackCompletionListener(RecordListAdapter.this, this));
            mediaPlayer.start();
            // The circle fills over the record's length.
            lottie_progress.setVisibility(View.VISIBLE);
            progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mediaPlayer.getDuration());
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value from 0 to 1 goes straight to the Lottie progress, so
                    // halfway through a record the circle is half drawn.
                    lottie_progress.setProgress((float) animation.getAnimatedValue());
                }
            });
            progressAnimator.start();
        }
    }
}
