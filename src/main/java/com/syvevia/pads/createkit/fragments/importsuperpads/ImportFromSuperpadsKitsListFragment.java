/*
 * Shows a scrolling list of kits stored on the device, filtered by whether they are user kits. A
 * flag travels from newInstance in the arguments bundle and is read back when the view is created.
 * The view creation step queries Realm for local kits that match that flag, newest download first,
 * and hands the detached results to a KitsAdapter. The back button posts a BackEvent on the
 * default EventBus and leaves navigation to whoever subscribes.
 */
package com.syvevia.pads.createkit.fragments.importsuperpads;

import android.app.Fragment;
import android.os.Bundle;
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
import com.syvevia.pads.createkit.activities.createkit.BackEvent;
import com.syvevia.pads.model.Kit;

import io.realm.Realm;
import io.realm.Sort;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImportFromSuperpadsKitsListFragment extends Fragment {
    private boolean isUserKit = false;
    @BindView(R.id.rv__import_from_superpads_kits)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    /**
     * The flag is stored in the arguments bundle; a fragment built without it keeps the default
     * false, so it lists non-user kits.
     */
    public static ImportFromSuperpadsKitsListFragment newInstance(boolean isUserKit) {
        Bundle b = new Bundle();
        b.putBoolean("isUserKit", isUserKit);
        ImportFromSuperpadsKitsListFragment fragment = new ImportFromSuperpadsKitsListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_import_from_superpads_kits_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            isUserKit = b.getBoolean("isUserKit");
        }
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the kits, so the list stays usable after the realm is closed on
        // the next line; live results would become invalid at that point.
        final List<Kit> result = realm.copyFromRealm(realm.where(Kit.class).equalTo("isLocal", true).equalTo("isUserKit", isUserKit).findAll().sort("dateDownloaded", Sort.DESCENDING));
        realm.close();
        // Set the data and tell the RecyclerView to draw
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new KitsAdapter(result));
    }

    @OnClick
    public void backPressed() {
        EventBus.getDefault().post(new BackEvent());
    }
}
