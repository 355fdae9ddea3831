/*
 * Binds a SkinFragment's recycler view and footer layout, and routes debounced footer clicks to
 * removeSkinFragment. unbind clears both fields and the listener, and it throws if called a second
 * time.
 */
package com.syvevia.pads.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class SkinFragment_ViewBinding implements Unbinder {

  private SkinFragment target;

  private View removeSkinsFragment;

  public SkinFragment_ViewBinding(final SkinFragment target, View source) {
    this.target = target;

    target.recyclerViewSkins = Utils.findRequiredViewAsType(source, R.id.recyclerview_skins, "field 'recyclerViewSkins'", RecyclerView.class);
    // The footer is both a field and a click target, so it is fetched once and kept privately so
    // that unbind can detach its listener.
    removeSkinsFragment = Utils.findRequiredView(source, R.id.rl_footer_skinfragment, "field 'removeSkinsFragment' and method 'removeSkinFragment'");
    target.removeSkinsFragment = Utils.castView(removeSkinsFragment, R.id.rl_footer_skinfragment, "field 'removeSkinsFragment'", RelativeLayout.class);
    removeSkinsFragment.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.removeSkinFragment();
      }
    });
  }

  @Override public final void unbind() {
    SkinFragment target = this.target;
    // this.target is nulled right after this check, which is what makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSkins = null;
    target.removeSkinsFragment = null;

    removeSkinsFragment.setOnClickListener(null);
    removeSkinsFragment = null;
  }
}
