/*
 * Connects a SearchKitFragment to its layout: the constructor stores the pager, tab strip and
 * search field in the fragment's fields and sends clicks on the back and clear buttons to back()
 * and clearSearch(). unbind() nulls those fields and removes both listeners; a second call throws
 * IllegalStateException because target is already null.
 */
package com.syvevia.pads.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class SearchKitFragment_ViewBinding implements Unbinder {
  private SearchKitFragment target;

  private View viewBack;

  private View viewClearText;

  public SearchKitFragment_ViewBinding(final SearchKitFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.editTextSearchKit = Utils.findRequiredViewAsType(source, R.id.et_searchkit, "field 'editTextSearchKit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_back__search, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.back();
      }
    });
    // clearSearch() empties the search field and then filters the tab shown again.
    view = Utils.findRequiredView(source, R.id.ib_cleartext, "method 'clearSearch'");
    viewClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.clearSearch();
      }
    });
  }

  @Override
  public final void unbind() {
    SearchKitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's mViewPager is null, which the pager listener in SearchKitFragment
    // checks before use.
    target.mViewPager = null;
    target.tabLayout = null;
    target.editTextSearchKit = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearText.setOnClickListener(null);
    viewClearText = null;
  }
}
