/*
 * Binds a list of kits to rows inflated from the kit layout, painting each row in the kit's own
 * background and title colours and showing its name, song and author. A tap posts the row's kit on
 * the default EventBus; the adapter keeps no selection of its own.
 */
package com.syvevia.pads.createkit.fragments.importsuperpads;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevia.pads.R;
import com.syvevia.pads.model.Kit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The kits whose sounds can be imported, as kit rows. Tapping one posts a
 * SuperpoweredKitSelectedEvent with its kit.
 */
public class KitsAdapter extends RecyclerView.Adapter<KitsAdapter.ViewHolder> {

    /**
     * Held as given, not copied; any change to it needs the adapter notified.
     */
    private final List<Kit> kits;

    public KitsAdapter(List<Kit> kits) {
        this.kits = kits;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Kit kit = kits.get(position);
        ((GradientDrawable) holder.background.getBackground().mutate()).setColor(kit.getBackgroundColor());
        holder.title.setTextColor(kit.getTitleColor());
        holder.title.setText(kit.getName().toUpperCase());
        // A user kit has no song.
        holder.musicName.setText(kit.getMusicName() == null ? "" : kit.getMusicName().toUpperCase());
        holder.authorName.setText(kit.getAuthorName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SuperpoweredKitSelectedEvent(kit));
            }
        });
    }

    @Override
    public int getItemCount() {
        return kits.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView background;
        final TextView title;
        final TextView musicName;
        final TextView authorName;

        ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background_kit);
            title = itemView.findViewById(R.id.t_kitName);
            musicName = itemView.findViewById(R.id.t_music_name);
            authorName = itemView.findViewById(R.id.t_author_ame);
        }
    }
}
