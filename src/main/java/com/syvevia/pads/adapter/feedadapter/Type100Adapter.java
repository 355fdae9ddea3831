/*
 * Supplies the cells of a feed carousel, one per sub-category, each showing an image and reacting
 * to taps according to that sub-category's own view type. In test mode a category's test image and
 * test link are used when set. A tap on a type-101 cell posts a KitSelectedEvent, a type-102 tap
 * posts a GroupClickEvent and a type-103 tap opens the link; other types do nothing.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.events.selection.KitSelectedEvent;
import com.syvevia.pads.events.navigation.GroupClickEvent;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.platform.AppConfig;
import com.syvevia.pads.platform.CategoryRepository;
import com.syvevia.pads.platform.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class Type100Adapter extends RecyclerView.Adapter {
    /**
     * Held as passed to the constructor; getItemCount and binding read it directly.
     */
    final List<Category> items;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Category item = this.items.get(position);
        Context context = holder.itemView.getContext();
        String url = item.getImageUrl();
        // The test image replaces the normal one only when test mode is on and the test URL is
        // non-null; otherwise getImageUrl is used as is.
        if (AppConfig.isTestMode() && item.getTestImageUrl() != null) {
            url = item.getTestImageUrl();
        }
        ImageLoader.load(context, holder.mThumb, url, R.drawable.bg_background_feature);

        // rootView is the whole cell, so a tap anywhere on it is handled here, and the switch
        // reads item as captured at bind time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (item.getViewType()) {
                    case 101:
                        // getKitId is a string parsed as a long, so "42" becomes 42L, while a
                        // non-numeric or null value throws NumberFormatException on tap.
                        EventBus.getDefault().post(new KitSelectedEvent(Long.parseLong(item.getKitId()), KitOrigin.FEATURED_KIT, item.getTitle()));
                        break;
                    case 102:
                        CategoryRepository.init();
                        // Looks up the full category by id and posts that, not the carousel cell's
                        // own category.
                        Category category = CategoryRepository.getCategoryById(item.getCategoryId());
                        EventBus.getDefault().post(new GroupClickEvent(category));
                        break;
                    case 103:
                        Context context = holder.itemView.getContext();
                        String url = item.getLink();

                        if (AppConfig.isTestMode() && item.getTestLink() != null) {
                            url = item.getTestLink();
                        }

                        // Opens the URI with ACTION_VIEW; if no installed app handles it,
                        // startActivity throws ActivityNotFoundException.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                }
            }
        });
    }

    public Type100Adapter(List<Category> itemsList) {
        this.items = itemsList;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feeditem_type100, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_category100thumb)
        ImageView mThumb;

        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
