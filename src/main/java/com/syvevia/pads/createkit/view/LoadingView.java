/*
 * Constraint layout that exposes a Lottie animation view and a message text view as public fields.
 * No constructor here sets them, so they stay null until code outside assigns them.
 */
package com.syvevia.pads.createkit.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingView extends ConstraintLayout {
    public LottieAnimationView lottieView;
    public TextView messageView;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
