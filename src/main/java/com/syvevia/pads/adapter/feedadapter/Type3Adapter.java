/*
 * Shows one row per category in a RecyclerView, using the item_feed_group3 layout. Each row shows
 * the category name and a thumbnail loaded from the category's URL. onCreateViewHolder inflates a
 * row and binds its two views through ButterKnife; onBindViewHolder fills them. A tap posts a
 * GroupClickEvent carrying the whole category on the default EventBus.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.events.navigation.GroupClickEvent;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.platform.ImageLoader;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;

public final class Type3Adapter extends RecyclerView.Adapter {

    final List<Category> groups;

    public Type3Adapter(List<Category> groups) {
        this.groups = groups;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_group3, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // Captured as final so the click listener posts the category bound at this position.
        final Category category = this.groups.get(position);

        h.categoryName.setText(this.groups.get(position).getName());

        // Loads the thumbnail from the category's URL into the row's image, with img_no_thumb
        // passed as the fallback drawable.
        ImageLoader.load(
                h.itemView.getContext(), h.mThumb, this.groups.get(position).getThumbUrl(), R.drawable.img_no_thumb);

        // A new listener replaces the old one on each bind, so a recycled row posts its current
        // category.
        h.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GroupClickEvent(category));
            }
        });
    }

    @Override
    public final int getItemCount() {
        // Every category in the list gets a row; an empty list shows none.
        return groups.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Group category name
         */
        @BindView(R.id.tv_category)
        AutofitTextView categoryName;

        /**
         * category thumb
         */
        @BindView(R.id.iv_thumb)
        ImageView mThumb;

        View root;

        /**
         * Sets root before binding; the click listener is later attached to this whole row view.
         */
        ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            ButterKnife.bind(this, itemView);
        }

    }


}
