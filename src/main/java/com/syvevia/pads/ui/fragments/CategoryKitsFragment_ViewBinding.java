/*
 * Connects a CategoryKitsFragment to its inflated layout: the constructor looks up four views by
 * id and stores them in the fragment's fields, then sends clicks on two buttons to back() and
 * search(). unbind() undoes this by nulling those fields and removing both click listeners, and it
 * can run only once.
 */
package com.syvevia.pads.ui.fragments;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class CategoryKitsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which treats a null target as already unbound.
   */
  private CategoryKitsFragment target;

  /**
   * Kept so unbind() can remove the listener set on it.
   */
  private View viewBack;

  private View viewSearch;

  public CategoryKitsFragment_ViewBinding(final CategoryKitsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup fail, and the quoted text names the
    // field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_categorykits, "field 'mRecyclerView'", RecyclerView.class);
    target.bgCategory = Utils.findRequiredViewAsType(source, R.id.iv_category_bg, "field 'bgCategory'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back__catergorykits, "method 'back'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that comes right after one just handled, so a quick
    // double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search_categorylist, "method 'search'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.search();
      }
    });
  }

  @Override
  public final void unbind() {
    CategoryKitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.bgCategory = null;
    target.appBarLayout = null;

    // Removing the listener ends the anonymous class's hold on the fragment through target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
