/*
 * Connects SubscriptionActivity's price labels, caption, animation view and close button to views
 * under a root view. Taps on the close button and the three plan buttons go to quitActivity,
 * getSubsMonth, getSubsWeek and getSubsYear. The constructor does every lookup at once, and unbind
 * reverses them and may run only once.
 */
package com.syvevia.pads.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks bindings already cleared.
   */
  private SubscriptionActivity target;

  private View closeView;

  private View monthView;

  private View weekView;

  private View yearView;

  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    // Required lookups throw when a view is missing or of another type, so the whole binding fails
    // at construction instead of leaving null fields.
    target.subsPriceWeek = Utils.findRequiredViewAsType(source, R.id.sub_price_week, "field 'subsPriceWeek'", TextView.class);
    target.subsPriceMonth = Utils.findRequiredViewAsType(source, R.id.sub_price_month_value, "field 'subsPriceMonth'", TextView.class);
    target.subsPriceYear = Utils.findRequiredViewAsType(source, R.id.sub_price_year, "field 'subsPriceYear'", TextView.class);
    target.sub_unlockable_text = Utils.findRequiredViewAsType(source, R.id.sub_unlockable_titles, "field 'sub_unlockable_text'", TextView.class);
    target.sub_lottie_preview = Utils.findRequiredViewAsType(source, R.id.sub_lottie_scrolls, "field 'sub_lottie_preview'", LottieAnimationView.class);
    View view;
    // sub_close is both a field and a click target, so one lookup serves both, and castView checks
    // that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.sub_close, "field 'subClose' and method 'quitActivity'");
    target.subClose = Utils.castView(view, R.id.sub_close, "field 'subClose'", ImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.quitActivity();
      }
    });
    // sub_bt_free maps to the monthly purchase method.
    view = Utils.findRequiredView(source, R.id.sub_bt_free, "method 'getSubsMonth'");
    monthView = view;
    // Debouncing ignores a second tap landing before the first has been processed, which keeps a
    // double tap from starting two purchase flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubsMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_bt_week, "method 'getSubsWeek'");
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubsWeek();
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_bt_year, "method 'getSubsYear'");
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSubsYear();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets a pending callback, such as the delayed animation task,
    // see null and stop.
    target.subsPriceWeek = null;
    target.subsPriceMonth = null;
    target.subsPriceYear = null;
    target.sub_unlockable_text = null;
    target.sub_lottie_preview = null;
    target.subClose = null;

    // Removing each listener breaks the reference from the view to the activity held by the
    // anonymous class.
    closeView.setOnClickListener(null);
    closeView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
