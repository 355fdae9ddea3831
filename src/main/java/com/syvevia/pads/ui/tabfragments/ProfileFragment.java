/*
 * Shows a profile screen with a two-tab pager and two buttons: back, which defers to the
 * activity's back handling, and a recordings button. Views are bound in onCreateView and released
 * in onDestroyView through the stored Unbinder, so the bound fields are usable only between those
 * calls. The recordings button posts an OpenRecordsEvent on the default EventBus and expects a
 * subscriber elsewhere to act on it.
 */
package com.syvevia.pads.ui.tabfragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.SuperPadsApplication;
import com.syvevia.pads.events.selection.OpenRecordsEvent;
import com.syvevia.pads.adapter.TitledPagerAdapter;

import org.greenrobot.eventbus.EventBus;

public class ProfileFragment extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false);
        // The unbinder is kept so onDestroyView can release the bound views; mViewPager and
        // tabLayout are null until this call returns.
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        // Array order sets tab order: "downloaded" first, "my kits" second.
        String[] perTabNames = new String[]{
                getString(R.string.app_screen_kits_navigation_downloaded),
                getString(R.string.app_screen_kits_navigation_my_kits),
        };

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        TitledPagerAdapter titledPagerAdapter = new TitledPagerAdapter(getChildFragmentManager(), perTabNames);

        mViewPager.setAdapter(titledPagerAdapter);
        // Runs after setAdapter so the TabLayout builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws IllegalStateException in the binding class.
        unbinder.unbind();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SuperPadsApplication.getGraph(getActivity());

    }

    /**
     * No ids are given here; the binding class attaches this to the view R.id.ib_back__profile.
     */
    @OnClick
    public void back(){
        getActivity().onBackPressed();
    }

    @OnClick
    public void openMyRecordings(){
        // A new event is posted on each click and nothing is returned.
        EventBus.getDefault().post(new OpenRecordsEvent());
    }

}
