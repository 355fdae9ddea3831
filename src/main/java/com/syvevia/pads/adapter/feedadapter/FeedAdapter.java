/*
 * Drives the main feed list, where each row is a category whose stored view type picks one of four
 * row layouts and each row builds its own nested adapter from CategoryRepository data.
 * onCreateViewHolder and onBindViewHolder switch on the same type values, so each bind casts the
 * holder to the class created for that type. Type 1 rows show kits in a vertical list, type 2 kits
 * in a horizontal list, type 3 sub-categories in a horizontal list, and types 100 to 103
 * sub-categories in a carousel with a strip of position indicators. See-all taps post a
 * GroupClickEvent on the default EventBus.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.pads.R;
import com.syvevia.pads.events.navigation.GroupClickEvent;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.platform.CategoryRepository;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Row data, read once in the constructor; the adapter keeps the returned list as is and never
     * reloads it.
     */
    public List<Category> items;

    /**
     * CategoryRepository.init is called before every repository query in this class, here before
     * reading the feed rows.
     */
    public FeedAdapter() {
        CategoryRepository.init();
        this.items = CategoryRepository.getFeedItems();
    }

    /**
     * Maps a view type to a layout and holder class; types 100 to 103 share one carousel layout
     * and holder, and onBindViewHolder treats them alike.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        switch(viewType) {
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feedtype_3, parent, false);
                return new FeedAdapter.ViewHolderType3(view);
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feedtype_1, parent, false);
                return new FeedAdapter.ViewHolderType1(view);
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feedtype_2, parent, false);
                return new FeedAdapter.ViewHolderType2(view);
            case 100:
            case 101:
            case 102:
            case 103:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_feedtype_100, parent, false);
                return new FeedAdapter.ViewHolderType100(view);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // item is captured by the see-all listeners below, so each listener posts the category of
        // the position it was bound for; a later bind installs a new listener.
        final Category item = this.items.get(position);
        ViewHolderType1 holderType1;
        switch (this.items.get(position).getViewType()) {
            case 1:
                holderType1 = (ViewHolderType1)holder;

                holderType1.title.setText(this.items.get(position).getTitle());

                CategoryRepository.init();
                // A new nested adapter is built on every bind, so a recycled holder never shows
                // the previous row's kits.
                holderType1.kits = CategoryRepository.getKitsForCategory(item);
                holderType1.adapter = new Type1Adapter(holderType1.kits, item.getTitle());
                holderType1.recyclerView.setAdapter(holderType1.adapter);

                holderType1.btnSeeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        EventBus.getDefault().post(new GroupClickEvent(item));
                    }
                });
                break;
            case 2:
                ViewHolderType2 holderType2 = (ViewHolderType2)holder;

                holderType2.title.setText(this.items.get(position).getTitle());

                CategoryRepository.init();
                holderType2.kits = CategoryRepository.getKitsForCategory(item);
                // KitOrigin.CATEGORY_HORIZONTAL_LIST is the origin handed to Type2Adapter here,
                // while KitPreviewFeedAdapter passes RELATED_CATEGORY_HORIZONTAL_LIST to the same
                // adapter.
                holderType2.adapter = new Type2Adapter(holderType2.kits, item.getTitle(), KitOrigin.CATEGORY_HORIZONTAL_LIST);
                holderType2.recyclerView.setAdapter(holderType2.adapter);

                holderType2.btnSeeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        EventBus.getDefault().post(new GroupClickEvent(item));
                    }
                });
                break;
            case 3:
                ViewHolderType3 holderType3 = (ViewHolderType3)holder;

                holderType3.title.setText(this.items.get(position).getTitle());

                CategoryRepository.init();
                // Type-3 rows list sub-categories of the row's category rather than kits, and have
                // no see-all button to wire.
                holderType3.items = CategoryRepository.getSubCategories(this.items.get(position));

                holderType3.adapter = new Type3Adapter(holderType3.items);
                holderType3.recyclerView.setAdapter(holderType3.adapter);

                // These list settings are applied on every bind here, whereas the type-1 holder
                // applies the same ones once in its constructor.
                holderType3.recyclerView.setHasFixedSize(true);

                holderType3.recyclerView.setDrawingCacheEnabled(true);
                holderType3.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                break;
            case 100:
            case 101:
            case 102:
            case 103:
                ViewHolderType100 holderType100 = (ViewHolderType100)holder;

                CategoryRepository.init();
                // The carousel's cells are the row category's sub-categories, and their count also
                // sets how many indicators are drawn.
                holderType100.feedItems = CategoryRepository.getSubCategories(this.items.get(position));

                holderType100.adapter = new Type100Adapter(holderType100.feedItems);
                holderType100.discreteScrollView.setAdapter(holderType100.adapter);

                // One indicator per feed item

                holderType100.scrollViewIndicator.removeAllViews();
                // Clearing the strip and replacing the list together keep indicator i matched to
                // carousel position i after recycling; without them a rebound holder would keep
                // the old row's indicators and add more. The list must exist before addIndicators,
                // which appends to it.
                holderType100.indicators = new ArrayList<>();

                // Example: three sub-categories give three indicators, all drawn off until the
                // carousel reports a current item.
                holderType100.addIndicators(holderType100.feedItems.size());
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The stored type must be one of the cases in onCreateViewHolder: 1, 2, 3 or 100 to 103.
        return items.get(position).getViewType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Row holder for type 1: title, see-all button and a vertical kit list; the nested adapter and
     * its kits are replaced on each bind.
     */
    public class ViewHolderType1 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type1)
        TextView title;
        @BindView(R.id.rv_type1)
        RecyclerView recyclerView;
        @BindView(R.id.tv_seeall)
        TextView btnSeeAll;

        Type1Adapter adapter;
        List<Kit> kits;

        public ViewHolderType1(View itemView) {
            super(itemView);
            // bind must run before the list is configured, because it is what assigns
            // recyclerView; calling setLayoutManager first would hit a null field.
            ButterKnife.bind(this, itemView);

            this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.VERTICAL, false));
            // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
            // change.
            this.recyclerView.setHasFixedSize(true);

            this.recyclerView.setDrawingCacheEnabled(true);
            this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        }
    }

    /**
     * Row holder for type 2: same fields as type 1, but its kit list scrolls horizontally.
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
            this.recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Row holder for type 3: a title and a horizontal sub-category list, with size and cache
     * settings applied at bind time instead of here.
     */
    public class ViewHolderType3 extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type3)
        TextView title;
        @BindView(R.id.rv_type3)
        RecyclerView recyclerView;

        Type3Adapter adapter;
        List<Category> items;

        public ViewHolderType3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Carousel row holder for types 100 to 103; indicators stays null until the first bind creates
     * it, and its entries line up by index with carousel positions.
     */
    public class ViewHolderType100 extends RecyclerView.ViewHolder {
        @BindView(R.id.discrete_scrollview)
        DiscreteScrollView discreteScrollView;
        @BindView(R.id.root_type100)
        LinearLayout rootView;
        @BindView(R.id.ll_scrollindicator)
        LinearLayout scrollViewIndicator;

        Type100Adapter adapter;
        List<Category> feedItems;
        List<RelativeLayout> indicators;

        public ViewHolderType100(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Scale transformer for the carousel: scale range 0.9 to 1.05, pivot at bottom centre
            this.discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMaxScale(1.05f)
                    .setMinScale(.9f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.BOTTOM)
                    .build());

            // Slide-on-fling is off, so a fling does not slide the carousel across several items
            // at once.
            this.discreteScrollView.setSlideOnFling(false);

            this.discreteScrollView.addOnItemChangedListener(
                    new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                        @Override
                        public final void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
                            // Walks all indicators, turning on only the one at the new current
                            // position and every other one off; with five indicators and position
                            // 2, index 2 gets the on drawable and 0, 1, 3 and 4 the off drawable.
                            for (int i=0; i < indicators.size(); i++) {
                                if (i == position) {
                                    indicators.get(i)
                                            .setBackground(itemView.getResources()
                                                    .getDrawable(R.drawable.bg_item_indicator_on));
                                } else {
                                    indicators.get(i)
                                            .setBackground(itemView.getResources()
                                                    .getDrawable(R.drawable.bg_item_indicator_off));
                                }
                            }
                        }
                    });


            this.discreteScrollView.setHasFixedSize(true);

            this.discreteScrollView.setDrawingCacheEnabled(true);
            this.discreteScrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        /**
         * Converts density-independent pixels to pixels with the device's display metrics and
         * truncates; at density 1.5, 2 dp is 3.0 and returns 3, and 0 dp returns 0.
         */
        private int dpToPx(int dp) {
            Resources r = itemView.getResources();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        }

        /**
         * Appends numberOfItems indicator views to the strip and to indicators in the same order,
         * and zero adds none; the caller clears both first, since this method never removes
         * anything.
         */
        public final void addIndicators(int numberOfItems) {
            for (int i = 0; i < numberOfItems; i++) {
                RelativeLayout indicator = new RelativeLayout(itemView.getContext());

                // Each indicator has weight 1, so the indicators split the strip's space equally,
                // and a 2 dp left margin spaces them apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));

                indicator.setLayoutParams(params);

                // New indicators start off; the carousel listener switches one on.
                indicator.setBackground(itemView.getResources()
                        .getDrawable(R.drawable.bg_item_indicator_off));

                scrollViewIndicator.addView(indicator);

                this.indicators.add(indicator);
            }
        }
    }
}
