/*
 * Lists kits as rows. Each row is coloured by its kit and shows selection, favourite, download,
 * download-count and delete state. Clicks go to a KitInteractionListener along with the origin and
 * origin name given at construction. setKits replaces the contents of the list object passed to
 * the constructor and redraws every row. showDownloads and canDelete are read on each bind, so a
 * change shows only once rows are rebound. Each bind installs new click handlers that read
 * holder.kit, so a recycled row reports the kit it currently shows.
 */
package com.syvevia.pads.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.ui.kitsfragments.BaseKitListFragment;

import java.util.List;

public final class KitRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * On by default: community kits show their download count unless a caller turns this off.
     */
    public boolean showDownloads;
    /**
     * Off by default, so no row shows a delete button until a caller enables it.
     */
    public boolean canDelete;

    final BaseKitListFragment.KitInteractionListener listener;
    private final List<Kit> kits;
    final KitOrigin origin;
    final String originName;

    public KitRecyclerViewAdapter(List<Kit> items, BaseKitListFragment.KitInteractionListener listener, KitOrigin origin, String originName) {
        showDownloads = true;
        canDelete = false;

        kits = items;
        this.listener = listener;
        this.origin = origin;
        this.originName = originName;
    }

    public final void setKits(List<Kit> kits) {
        // Copies into the list given at construction, so that list must be mutable; otherwise
        // clear throws UnsupportedOperationException.
        this.kits.clear();
        this.kits.addAll(kits);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kit, parent, false);
        return new KitRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        Kit kit = kits.get(position);
        holder.kit = kit;

        // mutate gives this row its own drawable copy, so recolouring one row does not recolour
        // others that share the background; the background must be a GradientDrawable or the cast
        // throws.
        GradientDrawable bg = (GradientDrawable)holder.ivBackground.getBackground().mutate();
        bg.setColor(kit.backgroundColor());
        holder.txtTitle.setTextColor(kit.textColor());
        holder.txtTitle.setShadowLayer(4, 0, 0, kit.shadowColor());

        holder.tKit.setTextColor(kit.kitLabelColor());

        // checkmark on (re-)init
        if(kit.isSelected()) {
            holder.ivSelected.setImageResource(R.color.selected_kit);
        } else {
            holder.ivSelected.setImageResource(android.R.color.transparent);
        }

        if(kit.isFavorite()) {
            holder.iFav.setVisibility(View.VISIBLE);
        } else {
            holder.iFav.setVisibility(View.INVISIBLE);
        }

        // Community kits are labelled with the "by" string, all other kits with the "inspired by"
        // string.
        if(kit.isCommunity()) {
            holder.tInspiredBy.setText(holder.itemView.getResources().getString(R.string.app_preview_kit_by));
        } else {
            holder.tInspiredBy.setText(holder.itemView.getResources().getString(R.string.app_cell_kit_inspired_by));
        }

        // The badge shows only for kits not yet downloaded; INVISIBLE keeps the badge's space so
        // the row layout does not shift.
        holder.rlDownloadKit.setVisibility(kit.isDownloaded() ? View.INVISIBLE : View.VISIBLE);

        holder.txtTitle.setText(kit.getTitle().toUpperCase());
        // A user kit has no song: its line stays empty.
        holder.txtMusicName.setText(kit.getMusicName() == null ? "" : kit.getMusicName().toUpperCase());
        holder.tAuthorName.setText(kit.getAuthorName());
        // Shown only if the kit is downloaded, canDelete is set and the list holds more than one
        // kit; with a single kit, kits.size() is 1 and the button is GONE.
        holder.deleteImageButton.setVisibility(kit.isDownloaded() && canDelete && kits.size() > 1 ? View.VISIBLE : View.GONE);

        // Every branch sets both the layout and the text, so a recycled row never keeps the
        // previous kit's download count.
        if (kit.isCommunity() && showDownloads) {
            holder.downloadCtLayout.setVisibility(kit.isCommunity() ? View.VISIBLE : View.GONE);
            holder.downloadCount.setText(String.valueOf(kit.getDownloadCount()));
        } else {
            holder.downloadCtLayout.setVisibility(View.GONE);
            holder.downloadCount.setText("");
        }

        // A new handler on each bind reads holder.kit when clicked, so it reports the kit bound
        // most recently to this row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks then do nothing.
                if (null != listener) {
                    listener.onKitSelected(holder.kit, origin, originName);
                }
            }
        });

        // The delete button does not delete anything itself; it passes the row's kit to
        // onKitInfoRequested.
        holder.deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onKitInfoRequested(holder.kit);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return kits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.t_kitName)
        TextView txtTitle;

        @BindView(R.id.t_music_name)
        TextView txtMusicName;

        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        @BindView(R.id.background_kit)
        ImageView ivBackground;

        @BindView(R.id.t_kit)
        TextView tKit;

        @BindView(R.id.t_author_ame)
        TextView tAuthorName;

        @BindView(R.id.t_inspired_by__item_kit)
        TextView tInspiredBy;

        @BindView(R.id.rl_download_kit)
        View rlDownloadKit;

        @BindView(R.id.ll_downloads)
        LinearLayout downloadCtLayout;

        @BindView(R.id.tv_download_count)
        TextView downloadCount;

        @BindView(R.id.i_fav)
        ImageView iFav;

        @BindView(R.id.ib_delete_kit)
        ImageButton deleteImageButton;

        Kit kit;

        View rootView;

        ViewHolder(View view) {
            super(view);
            rootView = view;
            // No click handlers are set here because onBindViewHolder installs them on every bind.
            ButterKnife.bind(this, rootView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtTitle.getText() + "'";
        }
    }
}
