/*
 * Supplies the kit grid with every stored Kit and, when a SearchKitEvent arrives, replaces the
 * adapter's list with the kits whose music, author or kit name contains the search text. Both
 * paths open the default Realm, query, copy the results out and close the Realm before using them.
 */
package com.syvevia.pads.ui.kitsfragments;

import android.os.Bundle;

import com.syvevia.pads.events.SearchKitEvent;
import com.syvevia.pads.model.Kit;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that shows a grid of all kits.
 */
public class AllKitListFragment extends BaseKitListFragment {

    /**
     * Use this method instead of the default constructor.
     *
     * @return A new instance of fragment AllKitListFragment.
     */
    public static AllKitListFragment newInstance() {
        Bundle args = new Bundle();
        AllKitListFragment fragment = new AllKitListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Kit> getArrayKits() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Kit> kits = realm.where(Kit.class).findAll();
        // The results are copied into plain objects first because managed Realm results can no
        // longer be read once the Realm is closed.
        List<Kit> arrKits = realm.copyFromRealm(kits);
        realm.close();

        return  arrKits;
    }


    /**
     * Runs on the main thread so the adapter can be changed directly; for example, the text "dub"
     * matches a kit named "Dubstep" or one whose author is "DUBMAN", since each field is compared
     * ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchKitEvent event) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Kit> kits = realm.where(Kit.class)
                .contains("musicName", event.text, Case.INSENSITIVE)
                .or()
                .contains("authorName", event.text, Case.INSENSITIVE)
                .or()
                .contains("kitName", event.text, Case.INSENSITIVE)
                .findAll();
        List<Kit> arrKits = realm.copyFromRealm(kits);
        realm.close();
        adapter.setKits(arrKits);

    }

}
