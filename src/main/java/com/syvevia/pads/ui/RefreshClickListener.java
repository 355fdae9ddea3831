/*
 * Click handler that refreshes the main screen: it reinstalls the toolbar navigation, posts a
 * RefreshRequestEvent for other subscribers, then resets the pad mode and button state through
 * refreshUi.
 */
package com.syvevia.pads.ui;

import android.view.View;

import com.syvevia.pads.events.progress.RefreshRequestEvent;

import org.greenrobot.eventbus.EventBus;

final class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setupNavigation();
        EventBus.getDefault().post(new RefreshRequestEvent());
        this.activity.refreshUi();
    }
}
