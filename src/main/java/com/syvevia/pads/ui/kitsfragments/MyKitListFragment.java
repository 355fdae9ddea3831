/*
 * Lists the kits in the default Realm that have isUserKit set, returned as plain copies.
 */
package com.syvevia.pads.ui.kitsfragments;

import android.os.Bundle;

import com.syvevia.pads.model.Kit;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

/**
 * Fragment that shows the user's own kits: made here or imported.
 */
public class MyKitListFragment extends BaseKitListFragment {

    public static MyKitListFragment newInstance() {
        MyKitListFragment fragment = new MyKitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Kit> getArrayKits() {
        // copyFromRealm detaches the results, so the list stays usable after the Realm is closed,
        // which managed results would not; a query that matches nothing gives an empty list.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Kit> kits = realm.where(Kit.class).equalTo("isUserKit", true).findAll();
        List<Kit> arrKits = realm.copyFromRealm(kits);
        realm.close();
        return arrKits;
    }
}
