/*
 * Connects a MainTabActivity to the views of its inflated layout. The constructor looks up each
 * required view in source and stores it in the activity's fields, and it attaches click listeners
 * that forward the five tab buttons to the activity's tab handlers. unbind reverses all of this
 * and may run only once per instance, because it throws once the target has been cleared. The five
 * private View fields exist so unbind can still detach the listeners after the activity's own
 * fields are nulled.
 */
package com.syvevia.pads.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mopub.mobileads.MoPubView;
import com.syvevia.pads.R;
import com.syvevia.pads.views.CustomViewPager;

public class MainTabActivity_ViewBinding implements Unbinder {

  /**
   * Null after unbind, which also serves as the flag that makes a second unbind throw.
   */
  private MainTabActivity target;

  /**
   * Held apart from the activity's ImageButton field so unbind can still reach this view to remove
   * its listener.
   */
  private View ibTabItem1;

  private View ibTabItem2;

  private View ibTabItem3;

  private View ibTabItem4;

  private View ibTabItem5;

  public MainTabActivity_ViewBinding(final MainTabActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_maintab, "field 'viewPager'", CustomViewPager.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.fl_maincontainer, "field 'mainContainer'", FrameLayout.class);
    // Fetched as a plain View first because this view serves two bindings, the field and the click
    // handler; castView then checks the ImageButton type.
    ibTabItem1 = Utils.findRequiredView(source, R.id.ib_tab_item1, "field 'ib_tab_item1' and method 'kitsTabClicked'");
    target.ib_tab_item1 = Utils.castView(ibTabItem1, R.id.ib_tab_item1, "field 'ib_tab_item1'", ImageButton.class);
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // reset queued by an earlier debounced click, so a fast double tap calls kitsTabClicked once.
    ibTabItem1.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.kitsTabClicked();
      }
    });
    ibTabItem2 = Utils.findRequiredView(source, R.id.ib_tab_item2, "field 'ib_tab_item2' and method 'communityTabClicked'");
    target.ib_tab_item2 = Utils.castView(ibTabItem2, R.id.ib_tab_item2, "field 'ib_tab_item2'", ImageButton.class);
    ibTabItem2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.communityTabClicked();
      }
    });
    ibTabItem3 = Utils.findRequiredView(source, R.id.ib_tab_item3, "field 'ib_tab_item3' and method 'createTabClicked'");
    target.ib_tab_item3 = Utils.castView(ibTabItem3, R.id.ib_tab_item3, "field 'ib_tab_item3'", ImageButton.class);
    ibTabItem3.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.createTabClicked();
      }
    });
    ibTabItem4 = Utils.findRequiredView(source, R.id.ib_tab_item4, "field 'ib_tab_item4' and method 'profileTabClicked'");
    target.ib_tab_item4 = Utils.castView(ibTabItem4, R.id.ib_tab_item4, "field 'ib_tab_item4'", ImageButton.class);
    ibTabItem4.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.profileTabClicked();
      }
    });
    ibTabItem5 = Utils.findRequiredView(source, R.id.ib_tab_item5, "field 'ib_tab_item5' and method 'settingsTabClicked'");
    target.ib_tab_item5 = Utils.castView(ibTabItem5, R.id.ib_tab_item5, "field 'ib_tab_item5'", ImageButton.class);
    ibTabItem5.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View source) {
        target.settingsTabClicked();
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.ad_banner_kits, "field 'bannerView'", MoPubView.class);
    target.rlBannerKits = Utils.findRequiredViewAsType(source, R.id.rl_banner_kits, "field 'rlBannerKits'", RelativeLayout.class);
  }

  @Override public final void unbind() {
    MainTabActivity target = this.target;
    // this.target is cleared right after the check, so a repeated call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mainContainer = null;
    target.ib_tab_item1 = null;
    target.ib_tab_item2 = null;
    target.ib_tab_item3 = null;
    target.ib_tab_item4 = null;
    target.ib_tab_item5 = null;
    target.bannerView = null;
    target.rlBannerKits = null;

    // Removing the listeners breaks the reference that each anonymous listener holds to the
    // activity; without this, each button would keep the activity reachable.
    ibTabItem1.setOnClickListener(null);
    ibTabItem1 = null;
    ibTabItem2.setOnClickListener(null);
    ibTabItem2 = null;
    ibTabItem3.setOnClickListener(null);
    ibTabItem3 = null;
    ibTabItem4.setOnClickListener(null);
    ibTabItem4 = null;
    ibTabItem5.setOnClickListener(null);
    ibTabItem5 = null;
  }
}
