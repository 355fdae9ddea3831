/*
 * Connects a PadsFragment to its inflated layout. The constructor resolves 24 pad views, two page
 * containers, a horizontal scroll view, the banner ad views, and the toolbar and tutorial
 * controls. It also wires six clickable views to the fragment's handlers. unbind nulls every field
 * and detaches those listeners, and it may run only once per instance, after which it throws. Six
 * private View fields keep the clickable views reachable after the fragment's own fields are
 * cleared, so their listeners can still be removed.
 */
package com.syvevia.pads.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.R;
import com.syvevia.pads.model.Pad;

public final class PadsFragment_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared first in unbind; null means the bindings have been
   * released.
   */
  private PadsFragment target;

  /**
   * Keeps the view behind imageBkgSkinPurchasePads because unbind nulls the fragment's field
   * before it removes this view's listener.
   */
  private View imageBkgSkinPurchasePads;

  /**
   * Like the field above, each of these keeps one clickable layout for listener removal. The
   * fragment sees the same view under a differently named RelativeLayout field; for example,
   * rl_edit_kit becomes editKitParentLayout.
   */
  private View rlEditKit;

  private View rlIconSkins;

  private View rlShareKit;

  private View rlRecord;

  private View rlIconTutorial;

  public PadsFragment_ViewBinding(final PadsFragment target, View source) {
    this.target = target;

    // The pads are looked up by ids pad1 to pad24 into fields with the same number. Each lookup
    // throws if the id is absent or the view is not a Pad, and the error message names the field.
    target.imgPad1 = Utils.findRequiredViewAsType(source, R.id.pad1, "field 'imgPad1'", Pad.class);
    target.imgPad2 = Utils.findRequiredViewAsType(source, R.id.pad2, "field 'imgPad2'", Pad.class);
    target.imgPad3 = Utils.findRequiredViewAsType(source, R.id.pad3, "field 'imgPad3'", Pad.class);
    target.imgPad4 = Utils.findRequiredViewAsType(source, R.id.pad4, "field 'imgPad4'", Pad.class);
    target.imgPad5 = Utils.findRequiredViewAsType(source, R.id.pad5, "field 'imgPad5'", Pad.class);
    target.imgPad6 = Utils.findRequiredViewAsType(source, R.id.pad6, "field 'imgPad6'", Pad.class);
    target.imgPad7 = Utils.findRequiredViewAsType(source, R.id.pad7, "field 'imgPad7'", Pad.class);
    target.imgPad8 = Utils.findRequiredViewAsType(source, R.id.pad8, "field 'imgPad8'", Pad.class);
    target.imgPad9 = Utils.findRequiredViewAsType(source, R.id.pad9, "field 'imgPad9'", Pad.class);
    target.imgPad10 = Utils.findRequiredViewAsType(source, R.id.pad10, "field 'imgPad10'", Pad.class);
    target.imgPad11 = Utils.findRequiredViewAsType(source, R.id.pad11, "field 'imgPad11'", Pad.class);
    target.imgPad12 = Utils.findRequiredViewAsType(source, R.id.pad12, "field 'imgPad12'", Pad.class);
    target.imgPad13 = Utils.findRequiredViewAsType(source, R.id.pad13, "field 'imgPad13'", Pad.class);
    target.imgPad14 = Utils.findRequiredViewAsType(source, R.id.pad14, "field 'imgPad14'", Pad.class);
    target.imgPad15 = Utils.findRequiredViewAsType(source, R.id.pad15, "field 'imgPad15'", Pad.class);
    target.imgPad16 = Utils.findRequiredViewAsType(source, R.id.pad16, "field 'imgPad16'", Pad.class);
    target.imgPad17 = Utils.findRequiredViewAsType(source, R.id.pad17, "field 'imgPad17'", Pad.class);
    target.imgPad18 = Utils.findRequiredViewAsType(source, R.id.pad18, "field 'imgPad18'", Pad.class);
    target.imgPad19 = Utils.findRequiredViewAsType(source, R.id.pad19, "field 'imgPad19'", Pad.class);
    target.imgPad20 = Utils.findRequiredViewAsType(source, R.id.pad20, "field 'imgPad20'", Pad.class);
    target.imgPad21 = Utils.findRequiredViewAsType(source, R.id.pad21, "field 'imgPad21'", Pad.class);
    target.imgPad22 = Utils.findRequiredViewAsType(source, R.id.pad22, "field 'imgPad22'", Pad.class);
    target.imgPad23 = Utils.findRequiredViewAsType(source, R.id.pad23, "field 'imgPad23'", Pad.class);
    target.imgPad24 = Utils.findRequiredViewAsType(source, R.id.pad24, "field 'imgPad24'", Pad.class);
    // The binding records both page containers and the scroll view but sets no relation between
    // them and the pads; any grouping of pads into pages comes from the layout itself.
    target.page0Pads = Utils.findRequiredViewAsType(source, R.id.page0, "field 'page0Pads'", LinearLayout.class);
    target.page1Pads = Utils.findRequiredViewAsType(source, R.id.page1, "field 'page1Pads'", LinearLayout.class);
    target.scrollViewPads = Utils.findRequiredViewAsType(source, R.id.scroll_pads, "field 'scrollViewPads'", HorizontalScrollView.class);
    // The MoPubView and the rlAdsRemoved layout are both required lookups, so the layout must
    // always contain both.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", MoPubView.class);
    target.rlAdsRemoved = Utils.findRequiredViewAsType(source, R.id.rl_ads_removed, "field 'rlAdsRemoved'", RelativeLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.iconSkins = Utils.findRequiredViewAsType(source, R.id.icon_skins, "field 'iconSkins'", ImageView.class);
    // The description here names only the handler, while the castView that follows names the
    // field. An error message therefore points to whichever of the two bindings failed, the
    // missing view or the wrong type.
    imageBkgSkinPurchasePads = Utils.findRequiredView(source, R.id.image_bkg_skin_purchase_pads, "method 'backgroundSkinPurchasePressed'");
    target.imageBkgSkinPurchasePads = Utils.castView(imageBkgSkinPurchasePads, R.id.image_bkg_skin_purchase_pads, "field 'imageBkgSkinPurchasePads'", ImageView.class);
    // Each handler is debounced. A click arriving before the main thread has run the reset queued
    // by an earlier debounced click is dropped, so a fast double tap calls the handler once.
    imageBkgSkinPurchasePads.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.backgroundSkinPurchasePressed();
      }
    });
    target.tutorialLock = Utils.findRequiredViewAsType(source, R.id.ib_lock, "field 'tutorialLock'", ImageView.class);
    rlEditKit = Utils.findRequiredView(source, R.id.rl_edit_kit, "method 'editKitPressed'");
    target.editKitParentLayout = Utils.castView(rlEditKit, R.id.rl_edit_kit, "field 'editKitParentLayout'", RelativeLayout.class);
    rlEditKit.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.editKitPressed();
      }
    });
    rlIconSkins = Utils.findRequiredView(source, R.id.rl_icon_skins, "method 'callSkinFragment'");
    target.skinsParentLayout = Utils.castView(rlIconSkins, R.id.rl_icon_skins, "field 'skinsParentLayout'", RelativeLayout.class);
    rlIconSkins.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.callSkinFragment();
      }
    });
    rlShareKit = Utils.findRequiredView(source, R.id.rl_share_kit, "method 'sharePressed'");
    target.shareParentLayout = Utils.castView(rlShareKit, R.id.rl_share_kit, "field 'shareParentLayout'", RelativeLayout.class);
    rlShareKit.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.sharePressed();
      }
    });
    rlRecord = Utils.findRequiredView(source, R.id.rl_record, "method 'recordPressed'");
    target.recordButtonParentLayout = Utils.castView(rlRecord, R.id.rl_record, "field 'recordButtonParentLayout'", RelativeLayout.class);
    rlRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.recordPressed();
      }
    });
    rlIconTutorial = Utils.findRequiredView(source, R.id.rl_icon_tutorial, "method 'tutorialPressed'");
    target.tutorialParentLayout = Utils.castView(rlIconTutorial, R.id.rl_icon_tutorial, "field 'tutorialParentLayout'", RelativeLayout.class);
    rlIconTutorial.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.tutorialPressed();
      }
    });
    // These last three views carry no click handler, so unbind only nulls their fields.
    target.seekBarParentLayout = Utils.findRequiredViewAsType(source, R.id.rl_seekbar_parent, "field 'seekBarParentLayout'", RelativeLayout.class);
    target.tutorialSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_tutorial, "field 'tutorialSeekBar'", SeekBar.class);
    target.recordLottieAnimation = Utils.findRequiredViewAsType(source, R.id.lottie_record_anim, "field 'recordLottieAnimation'", LottieAnimationView.class);
  }

  @Override public final void unbind() {
    PadsFragment target = this.target;
    // Because this.target is cleared right after the check, a second unbind throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment object from holding its view tree once the binding is
    // released.
    target.imgPad1 = null;
    target.imgPad2 = null;
    target.imgPad3 = null;
    target.imgPad4 = null;
    target.imgPad5 = null;
    target.imgPad6 = null;
    target.imgPad7 = null;
    target.imgPad8 = null;
    target.imgPad9 = null;
    target.imgPad10 = null;
    target.imgPad11 = null;
    target.imgPad12 = null;
    target.imgPad13 = null;
    target.imgPad14 = null;
    target.imgPad15 = null;
    target.imgPad16 = null;
    target.imgPad17 = null;
    target.imgPad18 = null;
    target.imgPad19 = null;
    target.imgPad20 = null;
    target.imgPad21 = null;
    target.imgPad22 = null;
    target.imgPad23 = null;
    target.imgPad24 = null;
    target.page0Pads = null;
    target.page1Pads = null;
    target.scrollViewPads = null;
    target.adView = null;
    target.rlAdsRemoved = null;
    target.rlBanner = null;
    target.iconSkins = null;
    target.imageBkgSkinPurchasePads = null;
    target.tutorialLock = null;
    target.editKitParentLayout = null;
    target.skinsParentLayout = null;
    target.shareParentLayout = null;
    target.recordButtonParentLayout = null;
    target.tutorialParentLayout = null;
    target.seekBarParentLayout = null;
    target.tutorialSeekBar = null;
    target.recordLottieAnimation = null;

    // Listeners are removed last, through the private copies, so that each view drops the
    // anonymous listener that refers to the fragment.
    imageBkgSkinPurchasePads.setOnClickListener(null);
    imageBkgSkinPurchasePads = null;
    rlEditKit.setOnClickListener(null);
    rlEditKit = null;
    rlIconSkins.setOnClickListener(null);
    rlIconSkins = null;
    rlShareKit.setOnClickListener(null);
    rlShareKit = null;
    rlRecord.setOnClickListener(null);
    rlRecord = null;
    rlIconTutorial.setOnClickListener(null);
    rlIconTutorial = null;
  }
}
