/*
 * Connects a BaseKitListFragment to its layout by storing the list and the t_no_fav text view in
 * its fields; unbind() sets both back to null and, since target is cleared first, throws if called
 * a second time.
 */
package com.syvevia.pads.ui.kitsfragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class BaseKitListFragment_ViewBinding implements Unbinder {
  private BaseKitListFragment target;

  public BaseKitListFragment_ViewBinding(BaseKitListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.tNoFav = Utils.findRequiredViewAsType(source, R.id.t_no_fav, "field 'tNoFav'", TextView.class);
  }

  @Override
  public final void unbind() {
    BaseKitListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tNoFav = null;
  }
}
