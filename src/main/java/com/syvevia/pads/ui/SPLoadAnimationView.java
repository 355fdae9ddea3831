/*
 * Shows an overlay that switches between two Lottie children: a loading animation, and a
 * downloading animation whose frame is set from a progress value. showLoading and showDownloading
 * make the view visible and swap which child is shown. animateProgress eases the downloading child
 * toward a new progress, and hideAnimations stops both children and hides the whole view. The
 * children are found when inflation finishes, so the view must come from a layout containing both
 * ids before any of these methods is called.
 */
package com.syvevia.pads.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class SPLoadAnimationView extends RelativeLayout
{
    /**
     * Both children are null until onFinishInflate, and every public method uses them without a
     * null check.
     */
    LottieAnimationView loadingAnimation;
    LottieAnimationView downloadingAnimation;
    /**
     * Wall-clock time of the last started progress run; 0 means none has run yet, which lets the
     * first call pass the throttle.
     */
    private long         lastAnimationTime;
    /**
     * The currently running progress animator, kept so the next accepted call can cancel it.
     */
    private ValueAnimator progressAnimator;
    public  boolean      loading;

    public SPLoadAnimationView(final Context context) {
        super(context);
        lastAnimationTime = 0L;
    }

    public SPLoadAnimationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        lastAnimationTime = 0L;
    }

    public SPLoadAnimationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lastAnimationTime = 0L;
    }

    @TargetApi(21)
    public SPLoadAnimationView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        lastAnimationTime = 0L;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found among this view's own descendants, so both ids must be inside this view's layout.
        loadingAnimation = (LottieAnimationView) findViewById(R.id.loading_animation);
        downloadingAnimation = (LottieAnimationView) findViewById(R.id.downloading_animation);
    }

    public final void showLoading() {
        setVisibility(VISIBLE);
        // Visibility is set only when it differs, and the downloading child is stopped only if it
        // was not already gone.
        if (loadingAnimation.getVisibility() != View.VISIBLE) {
            loadingAnimation.setVisibility(View.VISIBLE);
        }
        if (this.downloadingAnimation.getVisibility() != View.GONE) {
            downloadingAnimation.setVisibility(View.GONE);
            downloadingAnimation.cancelAnimation();
        }
        // The animation restarts from the beginning only when idle, so repeated showLoading calls
        // don't reset a run in progress.
        if (!loadingAnimation.isAnimating()) {
            loadingAnimation.setProgress(0.0f);
            loadingAnimation.playAnimation();
        }
    }

    public final void showDownloading() {
        setVisibility(View.VISIBLE);
        downloadingAnimation.setVisibility(View.VISIBLE);
        // Each call starts the downloading child at zero, so a following animateProgress eases up
        // from 0.
        downloadingAnimation.setProgress(0.0f);
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
    }

    /**
     * A call less than 46 ms after the last started animation is dropped unless it is for 1.0. For
     * example, calls at 1000, 1030 and 1050 ms animate at 1000 and 1050 only. Each run eases from
     * the progress shown to the new one over 1250 ms; the previous run stops there.
     */
    public final void animateProgress(final float progress) {
        // Throttle progress animations, but always animate to the final value
        if (this.lastAnimationTime == 0L || System.currentTimeMillis() - this.lastAnimationTime > 45L || progress == 1.0f) {
            // Cancelling freezes the old run where it is, and that progress becomes the start of
            // the new run, so two animators never drive the child at once.
            if (this.progressAnimator != null) {
                this.progressAnimator.cancel();
            }
            final ValueAnimator animator = ValueAnimator.ofFloat(downloadingAnimation.getProgress(), progress).setDuration(1250L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    // The field is read on each frame, and the update is skipped when it is null.
                    if (SPLoadAnimationView.this.downloadingAnimation != null) {
                        SPLoadAnimationView.this.downloadingAnimation.setProgress((float)valueAnimator.getAnimatedValue());
                    }
                }
            });
            animator.start();
            this.progressAnimator = animator;
            // The timestamp is taken only for accepted calls, so dropped calls don't push the
            // throttle window forward.
            this.lastAnimationTime = System.currentTimeMillis();
        }
    }

    public final void hideAnimations() {
        // Unlike showLoading, this stops both children unconditionally; setting the parent to GONE
        // hides them whatever their own visibility.
        loadingAnimation.cancelAnimation();
        downloadingAnimation.cancelAnimation();
        setVisibility(GONE);
    }
}
