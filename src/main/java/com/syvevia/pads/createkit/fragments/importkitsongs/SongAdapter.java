/*
 * Lists SongItems using MusicAdapter's ViewHolder and the import row layout. Each bound row shows
 * the pad number and the kit name. A row has two click targets: the row itself and its import
 * button. playingSong is read only while a row is bound, so after changing it the caller must
 * refresh the rows for the mark to move.
 */
package com.syvevia.pads.createkit.fragments.importkitsongs;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.fragments.importmusic.ImportFileEvent;
import com.syvevia.pads.createkit.fragments.importmusic.MusicAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A kit's pad sounds as rows, in the music list's row layout. Tapping a row posts
 * SongSelectedEvent (a preview); its import button posts ImportFileEvent with the sound's file.
 * playingSong is marked as playing.
 */
public class SongAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {

    private final List<SongItem> songs;
    /**
     * Compared by reference, so it must be the same SongItem instance that is in songs. null marks
     * no row as playing.
     */
    public SongItem playingSong;

    public SongAdapter(List<SongItem> songs) {
        this.songs = songs;
    }

    @Override
    public MusicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_sound, parent, false);
        return new MusicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicAdapter.ViewHolder holder, int position) {
        final SongItem song = songs.get(position);
        // The title is formatted from a string resource with the song's pad number as its
        // argument.
        holder.title.setText(holder.itemView.getContext().getString(R.string.createkit_pad_number, song.padNumber));
        holder.subtitle.setText(song.kit.getName());
        // Set on every bind, so a recycled holder drops the mark left from its previous row.
        holder.playing.setSelected(song == playingSong);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SongSelectedEvent(song));
            }
        });
        holder.importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the sound file's absolute path, not the SongItem.
                EventBus.getDefault().post(new ImportFileEvent(song.file.getAbsolutePath()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
