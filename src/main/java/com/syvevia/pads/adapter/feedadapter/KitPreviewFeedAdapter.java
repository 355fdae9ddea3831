/*
 * Lists the categories related to one kit, each shown as a titled horizontal row of that
 * category's kits with a see-all button that posts a GroupClickEvent. Every row uses the same
 * layout and holder, and each bind builds a fresh Type2Adapter from CategoryRepository.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.events.navigation.GroupClickEvent;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.platform.CategoryRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class KitPreviewFeedAdapter extends RecyclerView.Adapter {
    /**
     * Read once in the constructor; the adapter keeps the returned list and never reloads it.
     */
    List<Category> items;

    public KitPreviewFeedAdapter(Kit kit) {
        // The related categories are the ones whose kit lists hold this kit.
        CategoryRepository.init();
        this.items = CategoryRepository.getCategoriesWithKit(kit.getId());
    }

    /**
     * Inflates the same layout whatever the view type, so every holder is a ViewHolderType2 and
     * the cast in onBindViewHolder holds for every row.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedtype_2, parent, false);
        return new ViewHolderType2(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Category item = this.items.get(position);

        ViewHolderType2 holderType2 = (ViewHolderType2)holder;

        holderType2.title.setText(this.items.get(position).getTitle());

        CategoryRepository.init();
        holderType2.kits = CategoryRepository.getKitsForCategory(item);
        // RELATED_CATEGORY_HORIZONTAL_LIST is the origin handed to Type2Adapter here, where
        // FeedAdapter passes CATEGORY_HORIZONTAL_LIST to the same adapter.
        holderType2.adapter = new Type2Adapter(holderType2.kits, item.getTitle(), KitOrigin.RELATED_CATEGORY_HORIZONTAL_LIST);
        holderType2.recyclerView.setAdapter(holderType2.adapter);

        holderType2.btnSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                EventBus.getDefault().post(new GroupClickEvent(item));
            }
        });
    }

    /**
     * Here the category's stored type only groups holders for recycling; rows of different types
     * never share a holder even though all look the same.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Holder for each related-category row; the kit list scrolls horizontally, and adapter and
     * kits are replaced on each bind.
     */
    public class ViewHolderType2 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type2)
        TextView title;
        @BindView(R.id.rv_type2)
        RecyclerView recyclerView;
        @BindView(R.id.tv_seeall)
        TextView btnSeeAll;

        Type2Adapter adapter;
        List<Kit> kits;

        public ViewHolderType2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
