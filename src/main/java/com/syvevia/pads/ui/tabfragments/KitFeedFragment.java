/*
 * Kit feed screen: a vertical RecyclerView over a FeedAdapter that is refreshed each time a
 * KitsChangedEvent arrives on the main thread. onCreateView reloads KitManager state and attaches
 * the adapter. While the fragment is started it is registered on the EventBus, and the handler
 * rebuilds the category data and gives its feed items to the adapter. The back button goes back,
 * and the search button posts OpenSearchEvent.
 */
package com.syvevia.pads.ui.tabfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.SuperPadsApplication;
import com.syvevia.pads.events.KitsChangedEvent;
import com.syvevia.pads.events.navigation.OpenSearchEvent;
import com.syvevia.pads.adapter.feedadapter.FeedAdapter;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.platform.CategoryRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KitFeedFragment extends Fragment {

    @BindView(R.id.rv_kitfeed)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    private FeedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kits, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Reloaded each time the view is built, before the adapter is created.
        KitManager.KitManagerState.reload();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // onMessageEvent later replaces this adapter's items.
        adapter = new FeedAdapter();

        recyclerView.setAdapter(adapter);

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SuperPadsApplication.getGraph(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only events posted while the fragment is started reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // The fragment is handed to the bus before super.onStop(), the reverse order of onStart().
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick
    void back() {
        getActivity().onBackPressed();
    }

    @OnClick
    void search() {
        EventBus.getDefault().post(new OpenSearchEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitsChangedEvent event) {
        // init runs before getFeedItems, and then the whole items list is swapped and redrawn.
        CategoryRepository.init();
        adapter.items = CategoryRepository.getFeedItems();
        adapter.notifyDataSetChanged();
    }
}
