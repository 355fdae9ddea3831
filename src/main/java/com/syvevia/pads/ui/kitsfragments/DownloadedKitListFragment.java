package com.syvevia.pads.ui.kitsfragments;

import android.os.Bundle;

import com.syvevia.pads.model.Kit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Fragment that shows a grid of kits downloaded by the user.
 */
public class DownloadedKitListFragment extends BaseKitListFragment {

    /**
     * Use this method instead of the default constructor.
     *
     * @return A new instance of fragment DownloadedKitListFragment.
     */
    public static DownloadedKitListFragment newInstance() {
        // Empty arguments, as in the other kit list fragments.
        DownloadedKitListFragment fragment = new DownloadedKitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Kit> getArrayKits() {
        Realm realm = Realm.getDefaultInstance();
        // Only kits stored on the device, newest download first. Sorting happens before copying so
        // the plain list keeps that order.
        RealmResults<Kit> allKits = realm.where(Kit.class).equalTo("isLocal",true).findAll();
        List<Kit> arrKits = realm.copyFromRealm(allKits.sort("dateDownloaded", Sort.DESCENDING));
        realm.close();

        return arrKits;
    }

    /**
     * A downloaded kit can be deleted from here (the adapter's delete button, confirmed first).
     */
    @Override
    public boolean allowsRemovingKits() {
        return true;
    }
}
