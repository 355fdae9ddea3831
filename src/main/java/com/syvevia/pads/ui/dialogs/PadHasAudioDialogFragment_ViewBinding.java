/*
 * Hooks the replace-audio dialog's confirm and cancel buttons to destructivePressed and
 * cancelPressed. The constructor finds both views in the inflated source, keeps them, and attaches
 * debouncing listeners that call into the dialog. unbind reverses this once: it clears the dialog
 * reference, removes both listeners and nulls the view fields.
 */
package com.syvevia.pads.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class PadHasAudioDialogFragment_ViewBinding implements Unbinder {
    private PadHasAudioDialogFragment target;

    private View viewDestructive;

    private View viewCancel;

    public PadHasAudioDialogFragment_ViewBinding(final PadHasAudioDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the inflated layout has no view with this id, naming the handler method in the
        // error.
        view = Utils.findRequiredView(source, R.id.b_override__padhasaudio_dialog, "method 'destructivePressed'");
        viewDestructive = view;
        // A second tap before the first is handled is ignored, so the replace event is not posted
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.destructivePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_cancel__padhasaudio_dialog, "method 'cancelPressed'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.cancelPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        // The target field signals whether unbind has already run, so a second call fails here
        // instead of on the nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewDestructive.setOnClickListener(null);
        viewDestructive = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
