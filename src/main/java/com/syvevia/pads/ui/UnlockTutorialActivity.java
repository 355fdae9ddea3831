/*
 * Lets the user unlock content by watching a rewarded video or by subscribing monthly, and returns
 * RESULT_OK to the caller when either succeeds. onCreate binds the views, dims the watch button
 * until AdManager reports a loaded video, installs a reward listener on the AdManager singleton
 * and registers for purchase events. onStart and onStop toggle isActive, so the listener only
 * updates the UI or shows a toast while the screen is visible. onDestroy detaches the bindings,
 * the bus and the listener.
 */
package com.syvevia.pads.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvevia.pads.R;
import com.syvevia.pads.events.PurchaseChangedEvent;
import com.syvevia.pads.manager.PurchaseManager;
import com.syvevia.pads.manager.ads.AdManager;
import com.syvevia.pads.manager.ads.MopubBaseActivity;
import com.syvevia.pads.manager.ads.RewardAdListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnlockTutorialActivity extends MopubBaseActivity {
    /**
     * Set when the ad reports a reward; the result sent back is decided from AdManager.hasReward
     * instead.
     */
    boolean rewardEarned;
    Unbinder unbinder;
    @BindView(R.id.rl_btn_watch)
    RelativeLayout btnWatchReward;
    @BindView(R.id.pbLoading)
    ProgressBar progressBar;
    @BindView(R.id.txt_try_one_week_free)
    TextView txtTryOneWeekFree;

    /**
     * True from onCreate and between onStart and onStop; it gates the listener callbacks that
     * change the UI.
     */
    Boolean isActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_tutorial);
        unbinder = ButterKnife.bind(this);

        if (btnWatchReward != null && progressBar != null) {
            // Loading state: the spinner is visible and the watch button sits at half opacity
            // until a video is ready.
            progressBar.setVisibility(View.VISIBLE);
            btnWatchReward.setAlpha(0.5f);
        }

        if (txtTryOneWeekFree != null) {
            String title = txtTryOneWeekFree.getText().toString();
            // Capitalizes the first character and appends a period, so "try one week free" becomes
            // "Try one week free.".
            title = title.substring(0, 1).toUpperCase() + title.substring(1);
            title += ".";
            txtTryOneWeekFree.setText(title);
        }

        isActive = true;
        // A reward already held means nothing is left to unlock, so the caller gets RESULT_OK
        // straight away.
        if (AdManager.getInstance().hasReward()) {
            setResult(RESULT_OK);
            finish();
        }
        // AdManager holds a single listener, so installing this one replaces any earlier screen's
        // listener; onDestroy clears it.
        AdManager.getInstance().rewardAdListener = new RewardAdListener() {
            @Override
            public void onVideoLoaded() {
                if (isActive) {
                    if (AdManager.getInstance().isVideoLoaded()) {
                        btnWatchReward.setClickable(true);
                        btnWatchReward.setAlpha(1f);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onVideoFailed() {
                if (isActive)
                    Toast.makeText(UnlockTutorialActivity.this, "Sorry, failed to load the video. Try again later, please.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewarded() {
                rewardEarned = true;
            }

            @Override
            public void onVideoClosed() {
                // Closing the video finishes the screen either way, but only a held reward reports
                // success.
                if (AdManager.getInstance().hasReward())
                    setResult(RESULT_OK);
                finish();
            }
        };
        // An already loaded video enables the button directly; otherwise a load is started, and
        // onVideoLoaded enables the button when the video arrives.
        if (AdManager.getInstance().isVideoLoaded()) {
            btnWatchReward.setClickable(true);
            btnWatchReward.setAlpha(1f);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            AdManager.getInstance().loadVideo();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Clearing the shared listener keeps AdManager from calling back into a destroyed
        // activity.
        AdManager.getInstance().rewardAdListener = null;
        super.onDestroy();
    }

    @OnClick(R.id.rl_btn_watch)
    public void watchRewardVideoClick() {
        AdManager.getInstance().showVideo();
    }

    @OnClick(R.id.ll_btn_subscribe)
    public void clickBecomePro() {
        PurchaseManager.getInstance().subscribe("month", this);
    }

    @OnClick(R.id.ib_quit__unlock_tutorial)
    public void close() {
        // Clears MainActivity's pause flag before leaving.
        MainActivity.clearPauseFlag();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PurchaseChangedEvent event) {
        // Any purchase change that leaves the subscription active counts as an unlock.
        if (PurchaseManager.SubscriptionState.subscribed)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!PurchaseManager.getInstance().enabled) return;
        if (PurchaseManager.getInstance().billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
