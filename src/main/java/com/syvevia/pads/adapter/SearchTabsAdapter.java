package com.syvevia.pads.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.syvevia.pads.ui.kitsfragments.AllKitListFragment;
import com.syvevia.pads.ui.kitsfragments.DownloadedKitListFragment;
import com.syvevia.pads.ui.tabfragments.CommunityKitFragment;

/**
 * The search screen's tabs: 0 all kits, 1 community, 2 downloaded. getFragment gives the page now
 * shown for a position, so the search text can be passed to it.
 */
public class SearchTabsAdapter extends TitledPagerAdapter {
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public SearchTabsAdapter(FragmentManager fm, String[] titles) {
        super(fm, titles);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return AllKitListFragment.newInstance();
            case 1:
                return new CommunityKitFragment();
            default:
                return DownloadedKitListFragment.newInstance();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null while the page is not created.
     */
    public Fragment getFragment(int position) {
        return pages.get(position);
    }
}
