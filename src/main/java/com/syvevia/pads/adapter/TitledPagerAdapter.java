/*
 * Holds the page titles and serves one fragment per title, so the length of the titles array sets
 * how many pages the pager shows. SearchTabsAdapter reuses the titles and overrides getItem.
 */
package com.syvevia.pads.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevia.pads.ui.kitsfragments.MyKitListFragment;
import com.syvevia.pads.ui.kitsfragments.DownloadedKitListFragment;

/**
 * The profile's lists, one page per title: Downloaded, My kits.
 */
public class TitledPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;

    public TitledPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the downloaded list and every other position gives My kits, so a third
        // title would add a second My kits page.
        return position == 0 ? DownloadedKitListFragment.newInstance() : MyKitListFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if position is outside titles.
        return titles[position];
    }
}
