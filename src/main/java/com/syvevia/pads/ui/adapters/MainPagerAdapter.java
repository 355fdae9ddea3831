package com.syvevia.pads.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvevia.pads.ui.tabfragments.CommunityKitFragment;
import com.syvevia.pads.ui.tabfragments.ConfigFragment;
import com.syvevia.pads.ui.tabfragments.KitFeedFragment;
import com.syvevia.pads.ui.tabfragments.ProfileFragment;

/**
 * The tab host's pages: 0 kits (the feed of categories), 1 community feed, 2 profile, 3 settings.
 * The create tab opens an activity and has no page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new KitFeedFragment();
            case 1:
                return new CommunityKitFragment();
            case 2:
                return new ProfileFragment();
            default:
                return new ConfigFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
