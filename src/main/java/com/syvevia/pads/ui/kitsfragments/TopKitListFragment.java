package com.syvevia.pads.ui.kitsfragments;

import android.os.Bundle;

import com.syvevia.pads.model.Kit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Fragment that shows a grid of kits marked as top.
 */
public class TopKitListFragment extends BaseKitListFragment {

    /**
     * Use this method instead of the default constructor.
     *
     * @return A new instance of fragment TopKitListFragment.
     */
    public static TopKitListFragment newInstance() {
        // Empty arguments keep getArguments() non-null.
        TopKitListFragment fragment = new TopKitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Kit> getArrayKits() {
        Realm realm = Realm.getDefaultInstance();
        // Only kits flagged top, ordered by orderTop with the lowest value first. For example,
        // orderTop 1 comes before 3.
        RealmResults<Kit> allKits = realm.where(Kit.class).equalTo("isTop",true).findAll();
        List<Kit> arrKits = realm.copyFromRealm(allKits.sort("orderTop", Sort.ASCENDING));
        realm.close();

        return arrKits;
    }
}
