/*
 * Binds a list of library tracks to rows inflated from the import-sound layout and turns taps into
 * events on the default EventBus. Beyond marking the playing track, the adapter keeps no selection
 * of its own. Each bind sets the row's text, its playing marker and fresh click listeners, so a
 * recycled row never posts the track it showed before.
 */
package com.syvevia.pads.createkit.fragments.importmusic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevia.pads.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The device's music as rows. Tapping a row posts MusicSelectedEvent (a preview); its import
 * button posts ImportFileEvent with the track's file. playingTrack is marked as playing.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private final List<MusicLibrary.Track> tracks;
    /**
     * Compared by identity at bind time; after it changes, a row shows the new mark only once it
     * is rebound.
     */
    public MusicLibrary.Track playingTrack;

    public MusicAdapter(List<MusicLibrary.Track> tracks) {
        // The list is held, not copied, so any change to it needs the adapter notified.
        this.tracks = tracks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_sound, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MusicLibrary.Track track = tracks.get(position);
        holder.title.setText(track.title);
        holder.subtitle.setText(track.artist);
        holder.playing.setSelected(track == playingTrack);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only previews; in this adapter, only the import button below posts
                // ImportFileEvent.
                EventBus.getDefault().post(new MusicSelectedEvent(track));
            }
        });
        holder.importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImportFileEvent(track.path));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView playing;
        public final TextView title;
        public final TextView subtitle;
        public final Button importButton;

        public ViewHolder(View itemView) {
            super(itemView);
            playing = itemView.findViewById(R.id.iv_play__import_sound);
            title = itemView.findViewById(R.id.tv_title__import_sound);
            subtitle = itemView.findViewById(R.id.tv_subtitle__import_sound);
            importButton = itemView.findViewById(R.id.b_import__import_sound);
        }
    }
}
