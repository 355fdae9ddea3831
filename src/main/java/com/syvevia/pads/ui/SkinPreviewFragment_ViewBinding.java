/*
 * Wires SkinPreviewFragment's preview views and its two footer buttons from a root view, and
 * undoes that wiring later. The constructor fills the fragment's view fields and sends cancel and
 * purchase taps to removeSkinFragment and purchaseSkinFragment. unbind must then be called exactly
 * once to release them.
 */
package com.syvevia.pads.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class SkinPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a second unbind finds null and throws.
   */
  private SkinPreviewFragment target;

  private View cancelView;

  private View purchaseView;

  public SkinPreviewFragment_ViewBinding(final SkinPreviewFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // mismatch fails here rather than later.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_preview, "field 'animationView'", LottieAnimationView.class);
    target.iconHeadPreviewSkin = Utils.findRequiredViewAsType(source, R.id.img_icon_head_preview_skin, "field 'iconHeadPreviewSkin'", ImageView.class);
    target.nameHeadPreviewSkin = Utils.findRequiredViewAsType(source, R.id.name_head_preview_skin, "field 'nameHeadPreviewSkin'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.footer_preview_skin_cancel, "method 'removeSkinFragment'");
    cancelView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeSkinFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.footer_preview_skin_purchase, "method 'purchaseSkinFragment'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.purchaseSkinFragment();
      }
    });
  }

  @Override
  public void unbind() {
    SkinPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.iconHeadPreviewSkin = null;
    target.nameHeadPreviewSkin = null;

    // Clearing the listeners stops the views from keeping the fragment reachable after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
  }
}
