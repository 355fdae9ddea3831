/*
 * Connects a NotificationFragment to its inflated view: the constructor finds the close and play
 * views by id and gives each a debounced click listener that calls closeNotification or playKit on
 * the target. unbind works once; it drops the target and detaches both listeners, and a second
 * call throws IllegalStateException.
 */
package com.syvevia.pads.kitpreviewnotification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public final class NotificationFragment_ViewBinding implements Unbinder {
  private View closeView;
  private View playView;
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent from source, so a layout without this button
    // fails at binding time rather than on a later click.
    View view = Utils.findRequiredView(source, R.id.ib_close__notification, "method 'closeNotification'");
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.closeNotification();
          }
        });
    view = Utils.findRequiredView(source, R.id.footer_notification_play, "method 'playKit'");
    this.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View p0) {
            target.playKit();
          }
        });
  }

  @Override
  public final void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.playView.setOnClickListener(null);
    this.playView = null;
  }
}
