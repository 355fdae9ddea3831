/*
 * Shows a paged list of community kits fetched through ApiClient, 20 per page, and turns a tapped
 * kit into a stored Kit that is announced on the EventBus. When online, onCreateView wires the
 * adapter and asks for the first page. As rows appear, the adapter calls onItemBound, and binding
 * the last row asks for the next page at the current list size. The shared fields kits, loading,
 * endReached and kitsCall allow one request at a time, and setSearchQuery clears them before a new
 * query starts again from offset 0.
 */
package com.syvevia.pads.ui.tabfragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.SuperPadsApplication;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.api.CommunityKits;
import com.syvevia.pads.events.KitIdEvent;
import com.syvevia.pads.events.navigation.ImportEvent;
import com.syvevia.pads.events.navigation.OpenSearchEvent;
import com.syvevia.pads.adapter.CommunityKitsAdapter;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.CommunityKit;
import com.syvevia.pads.model.Kit;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityKitFragment extends Fragment implements CommunityKitsAdapter.KitSelectionListener {
    /**
     * The adapter is given this list by reference, so pages are appended to it in place and a
     * notify is enough to show them.
     */
    List<CommunityKit> kits = new ArrayList<>();
    /**
     * Set when a page comes back with fewer than 20 kits. While it is set, fetchKits returns at
     * once, until setSearchQuery starts the list over.
     */
    public boolean endReached = false;
    @BindView(R.id.rv_feed)
    RecyclerView rv_feed;
    @BindView(R.id.ll_no_connection)
    LinearLayout ll_noconnectionsticker;
    @BindView(R.id.rl_community_tabbar)
    RelativeLayout tabbar;
    private CommunityKitsAdapter adapter;
    /**
     * True from sending a request until its callback runs or setSearchQuery cancels it. While it
     * is set, fetchKits returns early, so binding the last row several times sends one request.
     */
    private boolean loading;
    private Unbinder unbinder;
    /**
     * The request in flight, kept so setSearchQuery can cancel it.
     */
    private Call<CommunityKits> kitsCall;
    /**
     * The query sent with every page request; it starts empty and setSearchQuery replaces it,
     * possibly with null.
     */
    private String searchQuery = "";
    /**
     * setSearchQuery sets this to true for a non-null query and false for null.
     */
    private boolean searching;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_community, container, false);

        unbinder = ButterKnife.bind(this, v);

        // A static KitManager flag hides the tab bar while a search is shown.
        if (KitManager.KitManagerState.isSearching) {
            tabbar.setVisibility(View.GONE);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so both a missing service
        // and no network count as offline.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        // When offline, adapter stays null, refreshAdapter does nothing and no page is requested.
        if (!isConnected) {
            ll_noconnectionsticker.setVisibility(View.VISIBLE);
        } else {
            ll_noconnectionsticker.setVisibility(View.GONE);
            adapter = new CommunityKitsAdapter(kits);
            rv_feed.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_feed.setAdapter(adapter);
            // The adapter reaches this fragment through a weak reference for its onKitSelected and
            // onItemBound callbacks.
            adapter.listener = new WeakReference<>(this);

            // During a search, setSearchQuery starts its own fetch, so the first page is not
            // requested a second time here; nor is it when the view is built again over the kits
            // already held (the page came back into view).
            if (!searching && kits.isEmpty()) {
                fetchKits(0, searchQuery);
            }

        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; the kits list outlives the view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SuperPadsApplication.getGraph(getActivity());
    }

    private void fetchKits(final int skip, final String search) {
        if (loading || endReached)
            return;

        loading = true;

        // The request takes the callback, the number of kits to skip and the query.
        kitsCall = ApiClient.instance.fetchCommunityKits(new Callback<CommunityKits>() {
            @Override
            public void onResponse(Call<CommunityKits> call, Response<CommunityKits> response) {
                // A page of a query that setSearchQuery has replaced is dropped.
                if (call.isCanceled()) return;
                // Cleared before the body check, so an empty or failed response still lets a later
                // call fetch again.
                loading = false;
                CommunityKits body = response.body();
                if (response.body() == null || !response.isSuccessful())
                    return;

                if (body != null) {

                    // A full page is 20 kits. If 20 come back, more may follow; if 7 come back,
                    // endReached is set and paging stops.
                    endReached = body.kits.size() < 20;
                    kits.addAll(body.kits);
                    refreshAdapter();
                }
            }

            @Override
            public void onFailure(Call<CommunityKits> call, Throwable t) {
                if (call.isCanceled()) return;
                // endReached is left as it was, so the next time the last row is bound the same
                // offset is tried again.
                loading = false;
            }
        }, skip, search);
    }

    /**
     * Starts the list over for a new query. A call in flight is cancelled, so its page cannot
     * land in the new list.
     */
    public final void setSearchQuery(String query) {
        if (kitsCall != null) {
            kitsCall.cancel();
            // The cancelled call's callbacks return before touching loading, so it is reset here
            // to let the new fetch through.
            loading = false;
        }

        kits.clear();
        endReached = false;

        searchQuery = query;
        // Redraws the now empty list before the new first page arrives.
        refreshAdapter();

        if (query == null) {
            searching = false;
            fetchKits(0, searchQuery);
        } else {
            searching = true;
            // The list was just cleared, so this also starts at offset 0.
            fetchKits(kits.size(), query);
        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the local kit when one has the same id. Otherwise it reuses a kit with the same
     * communityId, or builds one from the community data. Either branch ends with a KitIdEvent for
     * the stored kit's id.
     */
    @Override
    public void onKitSelected(CommunityKit kit) {
        if (KitManager.findKit(kit.id) == null) {
            Realm realm = Realm.getDefaultInstance();
            // The lookup by communityId and the write share one Realm transaction.
            realm.beginTransaction();

            Kit oldKit = KitManager.findKitByCommunityId(kit.communityId);

            if (oldKit == null) {
                // A new Kit takes the community data and is marked not premium, visible and not
                // deleted; kit.image fills both the image and the thumbnail.
                oldKit = new Kit();
                oldKit.setId(kit.id);
                oldKit.setTitle(kit.title);
                oldKit.setPremium(false);
                oldKit.setVisible(true);
                oldKit.setDeleted(false);
                oldKit.setCommunityId(kit.communityId);
                oldKit.setAuthor(kit.creator);
                oldKit.setImage(kit.image);
                oldKit.setThumbnail(kit.image);
                oldKit.setDescription(kit.description);
                oldKit.setImageUrl(kit.imageUrl);
                oldKit.setThumbnailUrl(kit.thumbnailUrl);
                oldKit.setColor(kit.color);
                oldKit.setDownloadCount(kit.downloads);
            }

            try {
                // copyToRealmOrUpdate inserts the kit or replaces the row with the same primary
                // key. On a runtime error the transaction is cancelled and the error is rethrown,
                // and the Realm is closed in every case.
                realm.copyToRealmOrUpdate(oldKit);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                realm.cancelTransaction();
                throw e;
            } finally {
                realm.close();
            }

            // A kit found by communityId posts its own id, which can differ from kit.id.
            EventBus.getDefault().post(new KitIdEvent(oldKit.getId()));
        } else {
            EventBus.getDefault().post(new KitIdEvent(kit.id));
        }
    }

    @Override
    public void onItemBound(Integer pos) {
        // pos is unboxed for the comparison. Binding the last row fetches the page right after it:
        // with 20 kits, row 19 fetches from skip 20.
        if (pos == kits.size() - 1) {
            fetchKits(pos + 1, searchQuery);
        }
    }

    @OnClick
    void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick
    void search() {
        // Opening the search view is left to subscribers of OpenSearchEvent.
        EventBus.getDefault().post(new OpenSearchEvent());
    }

    @OnClick
    public void onClickImportFragment() {
        // Showing the import screen is likewise left to subscribers of ImportEvent.
        EventBus.getDefault().post(new ImportEvent());
    }
}
