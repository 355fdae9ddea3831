/*
 * Runs the kit search screen: a pager with three tabs under a text field whose contents filter the
 * list in the tab now shown. Each edit reaches onTextChanged, which hands the whole text to
 * filterKits; that picks the tab fragment by pager position and calls its own filter. When a swipe
 * comes to rest, the same text is applied to the newly shown tab, so a tab catches up only once it
 * is visited. A searching flag in KitManager is raised when the view is built and lowered in
 * onDestroy, and the keyboard is hidden on pause.
 */
package com.syvevia.pads.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.adapter.SearchTabsAdapter;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.ui.kitsfragments.AllKitListFragment;
import com.syvevia.pads.ui.kitsfragments.DownloadedKitListFragment;
import com.syvevia.pads.ui.tabfragments.CommunityKitFragment;

public class SearchKitFragment extends Fragment implements TextWatcher {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.et_searchkit)
    EditText editTextSearchKit;
    private SearchTabsAdapter pagerAdapter;

    private Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_kit, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Shared flag in KitManager; it is set here and cleared only in onDestroy(), so the two must stay
        // paired.
        KitManager.KitManagerState.isSearching = true;

        // The fragment is its own TextWatcher, so each change in the field reaches onTextChanged.
        editTextSearchKit.addTextChangedListener(this);

        String tabAll = getString(R.string.app_screen_kits_navigation_all);
        String tabCommunity = getString(R.string.app_general_community);
        String tabDownloaded = getString(R.string.app_screen_kits_navigation_downloaded);
        // Order matters: filterKits treats position 0 as All, 1 as Community and 2 as Downloaded.
        String tabTitles[] = new String[] { tabAll, tabCommunity, tabDownloaded};

        pagerAdapter = new SearchTabsAdapter(getChildFragmentManager(), tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                // Acts only once a swipe has settled, so a tab reached by swiping gets the current
                // text.
                if(state == ViewPager.SCROLL_STATE_IDLE ) {
                    // unbind() sets mViewPager to null, and this guard stops the listener from
                    // using it afterwards.
                    if (null == mViewPager) return;
                    int sel = mViewPager.getCurrentItem();
                    if (sel == 1) { //if we've scrolled to the community tab
                        CommunityKitFragment fragment = (CommunityKitFragment) pagerAdapter.getFragment(1);
                        // The Community tab's endReached flag is cleared before the query is
                        // applied again.
                        if (fragment != null) fragment.endReached = false;
                    }

                    filterKits(editTextSearchKit.getText().toString());
                }
            }
        });
        tabLayout.setupWithViewPager(mViewPager);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick
    void back() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void onPause() {
        super.onPause();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                View v = activity.getCurrentFocus();
                if (v != null) {
                    // Hides the keyboard of whichever view has focus in the activity, so it does
                    // not stay open once the screen is paused.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A fragment kept on the back stack loses its view without reaching onDestroy, so the flag
        // stays true until the fragment itself is destroyed.
        KitManager.KitManagerState.isSearching = false;
    }

    @OnClick
    void clearSearch() {
        // setText("") already runs onTextChanged with an empty string, so the current tab is
        // filtered with "" and then with null.
        editTextSearchKit.setText("");
        filterKits(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole field after the edit, not only the changed span.
        filterKits(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Picks the list by pager position and casts it to that tab's type. If getFragment(i) returns null, the
     * query is dropped.
     */
    private void filterKits(String query)  {
        // Only the visible tab is filtered; the others pick up the text when a swipe settles.
        int i = mViewPager.getCurrentItem();
        if (i == 0) {//"all tab"
            AllKitListFragment frag = (AllKitListFragment)pagerAdapter.getFragment(i);
            if (frag != null) frag.filterKits(query);
        } else if (i ==1) {//"community tab"
            CommunityKitFragment frag = (CommunityKitFragment)pagerAdapter.getFragment(i);
            if (frag != null) frag.setSearchQuery(query);
        } else if (i ==2) {//"downloaded tab"
            DownloadedKitListFragment frag = (DownloadedKitListFragment)pagerAdapter.getFragment(i);
            if (frag != null) frag.filterKits(query);
        }
    }
}
