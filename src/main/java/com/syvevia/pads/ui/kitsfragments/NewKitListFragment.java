package com.syvevia.pads.ui.kitsfragments;

import android.os.Bundle;

import com.syvevia.pads.model.Kit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Fragment that shows a grid of kits marked as new.
 */
public class NewKitListFragment extends BaseKitListFragment {

    /**
     * Use this method instead of the default constructor.
     *
     * @return A new instance of fragment NewKitListFragment.
     */
    public static NewKitListFragment newInstance() {
        // Empty arguments keep getArguments() non-null.
        NewKitListFragment fragment = new NewKitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Kit> getArrayKits() {
        Realm realm = Realm.getDefaultInstance();
        // Only kits flagged new, ordered by orderNew with the lowest value first. For example, 1,
        // 2, 5 show in that order.
        RealmResults<Kit> allKits = realm.where(Kit.class).equalTo("isNew",true).findAll();
        List<Kit> arrKits = realm.copyFromRealm(allKits.sort("orderNew", Sort.ASCENDING));
        realm.close();

        return arrKits;
    }
}
