/*
 * Shows every kit of a list as rows of the item_feed_kit2 layout in a RecyclerView, coloured from
 * each kit's colours and marking favourite, credit and download state. Unlike Type1Adapter, it has
 * no selection marker and no cap on the number of rows. Its tap event carries an origin chosen by
 * the caller. onCreateViewHolder inflates a row and binds its views through ButterKnife;
 * onBindViewHolder fills them from the kit at that position, and a tap posts a KitSelectedEvent on
 * the default EventBus with the kit id, that origin and the source tag.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.events.selection.KitSelectedEvent;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.model.Kit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class Type2Adapter extends RecyclerView.Adapter {

    private final List<Kit> kits;

    final String sourceTag;
    /**
     * Sent as the origin of every KitSelectedEvent this adapter posts, in place of a fixed value.
     */
    final KitOrigin category;

    public Type2Adapter(List<Kit> kits, String sourceTag, KitOrigin category) {
        this.kits = kits;
        this.sourceTag = sourceTag;
        this.category = category;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so RecyclerView, not the inflater, adds the row to the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_kit2, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // Final so the click listener captures the kit for this position.
        final Kit kit = this.kits.get(position);
        h.kit = kit;

        //backgrounds
        GradientDrawable gd = (GradientDrawable) h.ivBackground.getBackground().mutate();
        // The drawable was mutated just above, so each row gets its own background colour instead
        // of sharing one; the cast needs a GradientDrawable background on background_kit.
        gd.setColor(h.kit.getBackgroundColor());

        //title
        h.txtTitle.setTextColor(h.kit.getTitleColor());
        h.txtTitle.setShadowLayer(4f, 0, 0, h.kit.getTitleShadowColor());

        //kit label
        h.tKit.setTextColor(h.kit.getLabelColor());

        //is a favorite?
        if (h.kit.isFavorite()) {
            // Both branches always set visibility, since a recycled row would otherwise keep the
            // previous kit's favourite icon.
            h.iFav.setVisibility(View.VISIBLE);
        } else {
            h.iFav.setVisibility(View.INVISIBLE);
        }

        //credit label: "BY" or "inspired by"
        if (h.kit.isOriginal()) {
            h.tInspiredBy.setText("BY");
        } else {
            h.tInspiredBy.setText(h.itemView.getResources().getString(R.string.app_cell_kit_inspired_by));
        }

        //download marker only for kits not yet downloaded
        h.rlDownloadKit.setVisibility(!h.kit.isDownloaded() ? View.VISIBLE : View.INVISIBLE);

        // Upper-cased with the default locale; a null name or music name throws here.
        h.txtTitle.setText(h.kit.getName().toUpperCase());
        h.txtMusicName.setText(h.kit.getMusicName().toUpperCase());
        h.tAuthorName.setText(h.kit.getAuthorName());


        // Replaced on every bind, so a recycled row always posts its current kit.
        h.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new KitSelectedEvent(kit.getId(), category, sourceTag));
            }
        });
    }

    @Override
    public final int getItemCount() {
        // No limit: every kit in the list gets a row.
        return kits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_download_kit)
        View rlDownloadKit;
        /**
         * background_kit
         */
        @BindView(R.id.background_kit)
        ImageView ivBackground;

        /**
         * Kit
         */
        @BindView(R.id.t_kit)
        TextView tKit;

        /**
         * inspired by @
         */
        @BindView(R.id.t_inspired_by__item_kit)
        TextView tInspiredBy;

        /**
         * Author name
         */
        @BindView(R.id.t_author_ame)
        TextView tAuthorName;

        /**
         * Kit name
         */
        @BindView(R.id.t_kitName)
        TextView txtTitle;

        /**
         * Music name
         */
        @BindView(R.id.t_music_name)
        TextView txtMusicName;

        @BindView(R.id.i_fav)
        ImageView iFav;

        Kit kit;

        View root;


        ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtTitle.getText() + "'";
        }

    }


}
