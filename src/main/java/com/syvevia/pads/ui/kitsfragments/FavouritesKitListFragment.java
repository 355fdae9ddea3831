package com.syvevia.pads.ui.kitsfragments;

import android.os.Bundle;
import android.widget.TextView;

import com.syvevia.pads.model.Kit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

/**
 * Fragment that shows a grid of favourite kits.
 */
public class FavouritesKitListFragment extends BaseKitListFragment {

    /**
     * Use this method instead of the default constructor.
     *
     * @return A new instance of fragment FavouritesKitListFragment.
     */
    public static FavouritesKitListFragment newInstance() {
        FavouritesKitListFragment fragment = new FavouritesKitListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Kit> getArrayKits() {
        Realm realm = Realm.getDefaultInstance();
        // Favourites only, most recently favourited first.
        RealmResults<Kit> kits = realm.where(Kit.class).equalTo("isFavorite", true).findAll();
        List<Kit> arrKits = realm.copyFromRealm(kits.sort("dateFavorited", Sort.DESCENDING));
        realm.close();



        // tNoFav must already be bound before this runs. INVISIBLE hides the empty-state label but
        // keeps its layout space.
        if (arrKits.size() == 0) tNoFav.setVisibility(TextView.VISIBLE);
        else tNoFav.setVisibility(TextView.INVISIBLE);

        return arrKits;
    }
}
