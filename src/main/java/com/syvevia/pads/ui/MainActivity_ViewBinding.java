/*
 * Binds a MainActivity to its view hierarchy: the constructor looks up each view by id, stores the
 * typed ones in the activity's fields and gives four of them debounced click listeners that call
 * the matching handler on the target. The toolbar and load animation view are only stored, with no
 * listener. unbind reverses this once, clearing the activity's fields and detaching every
 * listener; a second call throws IllegalStateException.
 */
package com.syvevia.pads.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private View changePadsView;
  private View howToPlayView;
  private View skinPurchaseView;
  private View notificationView;
  private MainActivity target;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.bt_change_pads, "method 'changePad'");
    // castView checks the found view against Button and throws if the layout holds another type,
    // so the field and the listener share one checked view.
    target.buttonChangePads = Utils.castView(view, R.id.bt_change_pads, "field 'buttonChangePads'", Button.class);
    this.changePadsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.changePad();
          }
        });
    view = Utils.findRequiredView(source, R.id.bt_how_to_play, "method 'howToPlayClicked'");
    target.howToPlayButton = Utils.castView(view, R.id.bt_how_to_play, "field 'howToPlayButton'", ImageButton.class);
    this.howToPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.howToPlayClicked();
          }
        });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.image_bkg_skin_purchase_toolbar, "method 'backgroundSkinFragmentPressed'");
    target.imageBkgSkinPurchaseToolbar = Utils.castView(view, R.id.image_bkg_skin_purchase_toolbar, "field 'imageBkgSkinPurchaseToolbar'", ImageView.class);
    this.skinPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.backgroundSkinFragmentPressed();
          }
        });
    // findRequiredViewAsType does the lookup and the type check in one step, since no listener
    // needs the raw view.
    target.loadAnimationView = Utils.findRequiredViewAsType(source, R.id.loadAnimationView, "field 'loadAnimationView'", SPLoadAnimationView.class);
    // This view gets a click listener but no field in the activity, so unbind only has to detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.image_bkg_notification, "method 'backgroundNotificationPressed'");
    this.notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.backgroundNotificationPressed();
          }
        });
  }

  @Override
  public final void unbind() {
    // Kept in a local so the activity's fields can still be cleared after this.target is nulled.
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.buttonChangePads = null;
    target.howToPlayButton = null;
    target.toolbar = null;
    target.imageBkgSkinPurchaseToolbar = null;
    target.loadAnimationView = null;
    // The binding holds its own references to the clickable views, so their listeners can be
    // removed even though the activity's fields are already null.
    this.changePadsView.setOnClickListener(null);
    this.changePadsView = null;
    this.howToPlayView.setOnClickListener(null);
    this.howToPlayView = null;
    this.skinPurchaseView.setOnClickListener(null);
    this.skinPurchaseView = null;
    this.notificationView.setOnClickListener(null);
    this.notificationView = null;
  }
}
