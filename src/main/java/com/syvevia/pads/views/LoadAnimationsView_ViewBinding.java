/*
 * Connects LoadAnimationsView's three view fields to their children in the source view by ID, and
 * sets the fields back to null when unbound.
 */
package com.syvevia.pads.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class LoadAnimationsView_ViewBinding implements Unbinder {
    private LoadAnimationsView target;

    public LoadAnimationsView_ViewBinding(final LoadAnimationsView target, final View source) {
        this.target = target;

        // A missing view or one of another type fails here, and the quoted field name goes into
        // the error message.
        target.loadingKitAnimation = Utils.findRequiredViewAsType(source, R.id.loading_animation, "field 'loadingKitAnimation'", LottieAnimationView.class);
        target.downloadingAnimation = Utils.findRequiredViewAsType(source, R.id.downloading_animation, "field 'downloadingAnimation'", LottieAnimationView.class);
        target.lottieAnimationViewGroup = Utils.findRequiredViewAsType(source, R.id.lottie_view_group, "field 'lottieAnimationViewGroup'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        final LoadAnimationsView target = this.target;
        // The first unbind clears target, so any later call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code that reads these fields sees null.
        target.loadingKitAnimation = null;
        target.downloadingAnimation = null;
        target.lottieAnimationViewGroup = null;
    }
}
