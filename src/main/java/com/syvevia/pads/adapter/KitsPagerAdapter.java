/*
 * Maps each pager position to a freshly created kit list fragment and passes the titles array
 * unchanged to the TitledPagerAdapter constructor.
 */
package com.syvevia.pads.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syvevia.pads.ui.kitsfragments.AllKitListFragment;
import com.syvevia.pads.ui.kitsfragments.MyKitListFragment;
import com.syvevia.pads.ui.kitsfragments.DownloadedKitListFragment;
import com.syvevia.pads.ui.kitsfragments.FavouritesKitListFragment;
import com.syvevia.pads.ui.kitsfragments.NewKitListFragment;
import com.syvevia.pads.ui.kitsfragments.TopKitListFragment;

/**
 * The kit browser's lists, one page per title, in the titles' order: All, New, Top, Downloaded,
 * Favorites, My kits.
 */
public class KitsPagerAdapter extends TitledPagerAdapter {

    /**
     * getCount is not overridden here, so the page count comes from the parent class.
     */
    public KitsPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment. Position 5 and every position outside 0–4, negatives
        // included, fall to the default and give the My kits list.
        switch (position) {
            case 0:
                return AllKitListFragment.newInstance();
            case 1:
                return NewKitListFragment.newInstance();
            case 2:
                return TopKitListFragment.newInstance();
            case 3:
                return DownloadedKitListFragment.newInstance();
            case 4:
                return FavouritesKitListFragment.newInstance();
            default:
                return MyKitListFragment.newInstance();
        }
    }
}
