/*
 * Binds UnlockTutorialActivity's watch button, progress bar and caption, and routes taps on the
 * watch, subscribe and quit views to watchRewardVideoClick, clickBecomePro and close. The
 * constructor resolves everything at once, and unbind, which may run only once, drops the fields
 * and the listeners.
 */
package com.syvevia.pads.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class UnlockTutorialActivity_ViewBinding implements Unbinder {
  private UnlockTutorialActivity target;

  private View watchView;

  private View quitView;

  private View subscribeView;

  public UnlockTutorialActivity_ViewBinding(final UnlockTutorialActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_btn_watch, "field 'btnWatchReward' and method 'watchRewardVideoClick'");
    // rl_btn_watch is both a field and a tap target, so the single lookup is checked as a
    // RelativeLayout and then stored.
    target.btnWatchReward = Utils.castView(view, R.id.rl_btn_watch, "field 'btnWatchReward'", RelativeLayout.class);
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchRewardVideoClick();
      }
    });
    // A missing or mistyped view raises an exception here, during binding.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'progressBar'", ProgressBar.class);
    target.txtTryOneWeekFree = Utils.findRequiredViewAsType(source, R.id.txt_try_one_week_free, "field 'txtTryOneWeekFree'", TextView.class);
    // The subscribe and quit views get no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.ll_btn_subscribe, "method 'clickBecomePro'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBecomePro();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_quit__unlock_tutorial, "method 'close'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    UnlockTutorialActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWatchReward = null;
    target.progressBar = null;
    target.txtTryOneWeekFree = null;

    watchView.setOnClickListener(null);
    watchView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    quitView.setOnClickListener(null);
    quitView = null;
  }
}
