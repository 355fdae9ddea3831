/*
 * Shows community kits as rows. Each row is coloured by its kit and is marked when the local kit
 * with the same id is selected. A download badge stays on the row until the kit's file exists in
 * the app's files directory. onCreateViewHolder inflates a row, and the ViewHolder binds its views
 * and makes itself the row's click handler; onBindViewHolder fills the row from kits and reports
 * the position; a click reads the holder's current position and hands that kit to the listener.
 * The adapter keeps the caller's list object, so getItemCount reflects later changes made to that
 * list.
 */
package com.syvevia.pads.adapter;

import android.content.Context;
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
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.CommunityKit;
import com.syvevia.pads.model.Kit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lists community kits. listener must be set before any row is bound or clicked, because both
 * paths call get() on it directly.
 */
public final class CommunityKitsAdapter extends RecyclerView.Adapter {

    final List<CommunityKit> kits;
    /**
     * A weak reference does not keep the listener alive; once it is collected, get() returns null
     * and the next bind or click throws.
     */
    public WeakReference<KitSelectionListener> listener;

    public interface KitSelectionListener {
        void onItemBound(Integer position);
        void onKitSelected(CommunityKit kit);
    }

    public CommunityKitsAdapter(List<CommunityKit> items) {
        kits = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_communitykit, parent, false);
        return new CommunityKitsAdapter.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CommunityKit kit = kits.get(position);
        holder.kit = kit;

        // The background is recoloured on its own copy (mutate), not on the state the rows share.
        // The item layout must give ivBackground a GradientDrawable background, or this cast throws.
        GradientDrawable bg = (GradientDrawable)holder.ivBackground.getBackground().mutate();
        bg.setColor(kit.backgroundColor());
        holder.txtTitle.setTextColor(kit.textColor());
        holder.txtTitle.setShadowLayer(4, 0, 0, kit.shadowColor());

        // Selection state comes from KitManager's kit with the same id, not from the community
        // kit; with no local kit the checkmark is cleared.
        Kit existingKit = KitManager.findKitById(kit.id);
        if(existingKit  != null && existingKit.isSelected()) {
            holder.ivSelected.setImageResource(R.color.selected_kit);
        } else {
            holder.ivSelected.setImageResource(android.R.color.transparent);
        }

        // is downloaded ?
        Context context = holder.itemView.getContext();
        // A kit counts as downloaded when a file named kit.fileName sits directly in the app's
        // files directory; INVISIBLE hides the badge but keeps its space in the layout.
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + kit.fileName);
        if(file.exists()) {
            holder.rlDownloadKit.setVisibility(View.INVISIBLE);
        } else {
            holder.rlDownloadKit.setVisibility(View.VISIBLE);
        }

        holder.tInspiredBy.setText("BY");
        // title and creator must be non-null, since toUpperCase is called on them.
        holder.txtTitle.setText(kit.title.toUpperCase());

        holder.tv_creator.setText(kit.creator.toUpperCase());
        holder.tv_desc.setText(kit.description);
        holder.tv_downloads.setText(String.valueOf(kit.downloads));
        // Runs on every bind, including rebinds of recycled rows, so the listener may see the same
        // position more than once.
        listener.get().onItemBound(position);
    }

    @Override
    public final int getItemCount() {
        return kits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.t_kitName)
        TextView txtTitle;

        @BindView(R.id.iv_selected)
        ImageView ivSelected;

        @BindView(R.id.background_kit)
        ImageView ivBackground;

        @BindView(R.id.t_kit)
        TextView tKit;

        @BindView(R.id.t_creator_name)
        TextView tv_creator;

        @BindView(R.id.t_description)
        TextView tv_desc;

        @BindView(R.id.t_inspired_by__item_kit)
        TextView tInspiredBy;

        @BindView(R.id.tv_downloads)
        TextView tv_downloads;

        @BindView(R.id.rl_download_kit)
        View rlDownloadKit;

        CommunityKit kit;

        View rootView;

        ViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, rootView);

            // One click handler per holder, set at creation rather than on each bind; onClick
            // finds the kit through the current adapter position, so it stays right after
            // recycling.
            rootView.setOnClickListener(this);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtTitle.getText() + "'";
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION (-1) when the holder has no current position,
            // for example while its row is being removed; such clicks are dropped.
            if (position < 0) return;
            listener.get().onKitSelected(kits.get(position));
        }
    }
}
