/*
 * Binds the two Lottie views and the cancel button of a LoadAnimationFragment to its fields. No
 * listeners are attached here, because the fragment sets its cancel handler itself in
 * onViewCreated.
 */
package com.syvevia.pads.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class LoadAnimationFragment_ViewBinding implements Unbinder {
    private LoadAnimationFragment target;

    public LoadAnimationFragment_ViewBinding(final LoadAnimationFragment target, View source) {
        this.target = target;

        // Each lookup fails with the given description if the layout lacks the id or the view has
        // another type.
        target.loadingKitAnimation = Utils.findRequiredViewAsType(source, R.id.loading_animation, "field 'loadingKitAnimation'", LottieAnimationView.class);
        target.downloadingAnimation = Utils.findRequiredViewAsType(source, R.id.downloading_animation, "field 'downloadingAnimation'", LottieAnimationView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'cancelButton'", Button.class);
    }

    @Override
    public final void unbind() {
        LoadAnimationFragment target = this.target;
        // A null target means the fields were already cleared, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.loadingKitAnimation = null;
        target.downloadingAnimation = null;
        target.cancelButton = null;
    }
}
