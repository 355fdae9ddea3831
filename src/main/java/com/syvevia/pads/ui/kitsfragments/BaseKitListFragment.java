package com.syvevia.pads.ui.kitsfragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.adapter.KitRecyclerViewAdapter;
import com.syvevia.pads.events.FavouritesChangedEvent;
import com.syvevia.pads.events.KitsChangedEvent;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.KitOrigin;

import io.realm.Case;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a list of kits.
 */
public class BaseKitListFragment extends Fragment {

    /**
     * The list showing the kits.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.t_no_fav)
    TextView tNoFav;

    /**
     * The Adapter which will be used to populate the list with
     * Views.
     */
    KitRecyclerViewAdapter adapter;
    KitOrigin origin;
    private KitInteractionListener listener;
    /**
     * The last search given to filterKits, applied again when the list's view is built again.
     */
    private String query;

    private Unbinder unbinder;

    /**
     * Passes an empty Bundle through setArguments(); no "origin" entry is set here.
     */
    public static BaseKitListFragment newInstance() {
        BaseKitListFragment fragment = new BaseKitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // origin stays null without arguments and is handed to the adapter as is.
        if(getArguments() != null) origin = (KitOrigin) getArguments().getSerializable("origin");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kit_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        List<Kit> kits = getArrayKits();
        adapter = new KitRecyclerViewAdapter(kits, listener, origin, null);
        // Subclasses switch the adapter's download and delete controls by overriding these; by
        // default adding is on and removing is off.
        adapter.showDownloads = allowsAddingKits();
        adapter.canDelete = allowsRemovingKits();
        recyclerView.setAdapter(adapter);
        if (query != null) filterKits(query);

        // Registered only after the adapter exists, because the event handlers call
        // adapter.setKits. It is unregistered in onDestroyView() before unbinding.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // scroll the list to show the current kit
        Kit kit = KitManager.getCurrentKit();
        List<Kit> kits = getArrayKits();
        // The list holds copies, so the current kit is found by its id; -1 when there is no
        // current kit or it is not in the list, and then nothing is scrolled.
        int position = -1;
        for (int i = 0; kit != null && i < kits.size(); i++) if (kits.get(i).getId() == kit.getId()) position = i;
        if (position != -1) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public List<Kit> getArrayKits() {
        Realm realm = Realm.getDefaultInstance();
        // Runs a fresh query on the default Realm for every call.
        List<Kit> kits = realm.copyFromRealm(realm.where(Kit.class).findAll());
        realm.close();
        return kits;
    }

    public void filterKits(String query) {
        // A cleared search (null) shows the whole list.
        if (query == null) query = "";
        this.query = query;
        Realm realm = Realm.getDefaultInstance();
        // Case-insensitive conditions on musicName, authorName and kitName, joined by or(). The
        // matches among this list's own kits replace the adapter's list.
        List<Kit> filtered = realm.copyFromRealm(realm.where(Kit.class).contains("musicName", query, Case.INSENSITIVE).or()
                .contains("authorName", query, Case.INSENSITIVE).or().contains("kitName", query, Case.INSENSITIVE).findAll());
        realm.close();
        List<Kit> shown = new ArrayList<>();
        for (Kit kit : getArrayKits()) for (Kit match : filtered) if (match.getId() == kit.getId()) shown.add(kit);
        adapter.setKits(shown);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement KitInteractionListener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof KitInteractionListener) {
            listener = (KitInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement KitInteractionListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropped in onDetach() so the fragment no longer refers to the host.
        listener = null;
    }

    /**
     * Both events reload the full kit list, which replaces any filtered list the adapter was
     * showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FavouritesChangedEvent event) {
        List<Kit> kits = getArrayKits();
        adapter.setKits(kits);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KitsChangedEvent event) {
        List<Kit> kits = getArrayKits();
        adapter.setKits(kits);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the interactions with the kits in this list.
     */
    public interface KitInteractionListener {
        void onKitInfoRequested(Kit kit);
        void onKitSelected(Kit kit, KitOrigin origin, String kitOriginName);
    }

    public boolean allowsAddingKits() {
        return true;
    }

    public boolean allowsRemovingKits() {
        return false;
    }
}
