package com.syvevia.pads.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.adapter.KitRecyclerViewAdapter;
import com.syvevia.pads.events.selection.KitSelectedEvent;
import com.syvevia.pads.events.navigation.OpenSearchEvent;
import com.syvevia.pads.model.Category;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.KitOrigin;
import com.syvevia.pads.platform.AppConfig;
import com.syvevia.pads.platform.CategoryRepository;
import com.syvevia.pads.platform.ImageLoader;
import com.syvevia.pads.ui.kitsfragments.BaseKitListFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the kits of one category, named by the "CATEGORY_ID" argument, and posts kit picks to
 * the EventBus.
 */
public class CategoryKitsFragment extends Fragment implements BaseKitListFragment.KitInteractionListener {

    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.rv_categorykits) RecyclerView mRecyclerView;
    @BindView(R.id.iv_category_bg) ImageView bgCategory;
    @BindView(R.id.app_bar) AppBarLayout appBarLayout;

    List<Kit> mKits;
    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_kits, container, false);
        // Fields marked @BindView stay null until this call; the returned unbinder releases them
        // in onDestroyView().
        unbinder = ButterKnife.bind(this, view);

        // Stays null without arguments, so the adapter then gets no origin detail.
        String kitOriginName = null;

        if(getArguments() != null) {
            String category = getArguments().getString("CATEGORY_ID");
            CategoryRepository.init();
            Category cat = CategoryRepository.getCategoryById(category);
            kitOriginName = cat.getName();
            CategoryRepository.init();
            mKits = CategoryRepository.getKitsForCategory(cat);
            mTitle.setText(cat.getName());

            // The background is hidden only when both image URLs are missing. The large URL
            // replaces the small one when high-res images are on, or when it is the only one.
            if(cat.getImageUrl() == null && cat.getLargeImageUrl() == null) {
                bgCategory.setVisibility(View.GONE);
            } else {
                String url = cat.getImageUrl();
                if((AppConfig.useHighResImages() || url == null) && cat.getLargeImageUrl() != null) url = cat.getLargeImageUrl();
                ImageLoader.load(getActivity(), bgCategory, url, R.drawable.bg_background_feature);
                bgCategory.setVisibility(View.VISIBLE);
            }

        } else {
            // Without arguments the screen shows an empty list under a fixed title.
            mKits = new ArrayList<>();
            mTitle.setText("Category");
        }


        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        KitRecyclerViewAdapter adapter = new KitRecyclerViewAdapter(mKits, this, KitOrigin.CATEGORY_SCREEN, kitOriginName);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reached through a debounced click listener set up by the binding class.
     */
    @OnClick
    void back() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @OnClick
    void search() {
        EventBus.getDefault().post(new OpenSearchEvent());
    }

    @Override
    public final void onKitSelected(Kit kit, KitOrigin origin, String originDetail) {
        // Only the kit id goes into the event; origin and its detail pass through unchanged.
        EventBus.getDefault().post(new KitSelectedEvent(kit.getId(), origin, originDetail));
    }

    @Override
    public final void onKitInfoRequested(Kit kit) {

    }
}
