/*
 * Shows a loading animation and a download-progress animation, both inside one view group, and
 * switches between them. The child views are bound in onFinishInflate and unbound in
 * onDetachedFromWindow, so showLoading, setDownloadProgress and hideLoading depend on the bound
 * fields being set between those two calls. showLoading reveals the group, shows and starts the
 * loading animation, and hides the download animation. setDownloadProgress eases the download
 * animation's frame toward each accepted progress value, and hideLoading removes the group from
 * layout and stops the loading animation.
 */
package com.syvevia.pads.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class LoadAnimationsView extends RelativeLayout {

    /**
     * Zero means no update has been accepted yet, so the first call always passes the throttle.
     */
    private long lastProgressTime = 0;
    /**
     * Holds the most recently started animator, so the next accepted update can cancel it.
     */
    private ValueAnimator progressAnimator;
    @BindView(R.id.loading_animation) public LottieAnimationView loadingKitAnimation;
    @BindView(R.id.downloading_animation) public LottieAnimationView downloadingAnimation;
    @BindView(R.id.lottie_view_group) public ViewGroup lottieAnimationViewGroup;

    private Unbinder unbinder;

    public LoadAnimationsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        this.unbinder = ButterKnife.bind(this);
        // Its frame is driven from setDownloadProgress instead of repeating on its own.
        this.downloadingAnimation.loop(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding nulls the three bound fields; a second unbind throws.
        this.unbinder.unbind();
    }

    public final void showLoading() {
        if (this.lottieAnimationViewGroup.getVisibility() != VISIBLE) {
            this.lottieAnimationViewGroup.setVisibility(VISIBLE);
        }
        if (this.lottieAnimationViewGroup.getVisibility() != VISIBLE) {
            this.lottieAnimationViewGroup.setVisibility(VISIBLE);
        }
        if (this.loadingKitAnimation.getVisibility() != VISIBLE) {
            this.loadingKitAnimation.setVisibility(VISIBLE);
        }
        if (this.downloadingAnimation.getVisibility() != View.INVISIBLE) {
            this.downloadingAnimation.setVisibility(View.INVISIBLE);
        }
        // Repeated showLoading calls while the animation is running leave it alone instead of
        // restarting it at frame zero.
        if(!this.loadingKitAnimation.isAnimating()) {
            this.loadingKitAnimation.setProgress(0f);
            this.loadingKitAnimation.playAnimation();
        }
    }

    /**
     * For example, with the last update accepted at 1000 ms, a call at 1020 ms is dropped and a
     * call at 1040 ms is accepted; a value of exactly 1f is accepted at any time.
     */
    public void setDownloadProgress(final float progress) {
        // Throttle updates to one every 35 ms, but always let the final value through
        if (this.lastProgressTime == 0 || System.currentTimeMillis() - this.lastProgressTime > 35 || progress == 1f) {
            // Animates from the currently shown progress over 1250 ms, so jumps between reported
            // values look smooth; the previous run stops there, so only one animator sets it.
            if (this.progressAnimator != null) {
                this.progressAnimator.cancel();
            }
            // Starting from the frame now shown, a reported 0.7 while 0.4 is displayed animates
            // 0.4 to 0.7, slowing toward the end.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.downloadingAnimation.getProgress(), progress).setDuration(1250);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public final void onAnimationUpdate(final ValueAnimator animation) {
                    // The animator can still be running after unbind has set this field to null.
                    if (downloadingAnimation != null) {
                        downloadingAnimation.setProgress((Float) animation.getAnimatedValue());
                    }
                }
            });
            valueAnimator.start();
            this.progressAnimator = valueAnimator;
            // Only accepted updates reset the timestamp, so dropped calls do not extend the
            // throttle window.
            this.lastProgressTime = System.currentTimeMillis();
        }
    }

    public final void hideLoading() {
        // Only the group's visibility changes; the visibility settings on the two child animations
        // stay as they were.
        this.lottieAnimationViewGroup.setVisibility(GONE);
        this.loadingKitAnimation.cancelAnimation();
    }
}
