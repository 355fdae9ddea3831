/*
 * Connects the trimming dialog's yes and cancel buttons to destructivePressed and cancelPressed.
 * The views are found in the inflated source, stored in fields, and given debouncing listeners
 * that call the target captured by the constructor. unbind clears the target and both listeners,
 * and it is only valid once.
 */
package com.syvevia.pads.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class TrimmingBackDialogFragment_ViewBinding implements Unbinder {
    private TrimmingBackDialogFragment target;

    /**
     * This is the confirm button; its click leads to destructivePressed.
     */
    private View viewYes;

    private View viewCancel;

    public TrimmingBackDialogFragment_ViewBinding(final TrimmingBackDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, naming the bound method in the message.
        view = Utils.findRequiredView(source, R.id.b_yes__trimming_dialog, "method 'destructivePressed'");
        viewYes = view;
        // Debounced, so a double tap posts the confirmation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.destructivePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_cancel__trimming_dialog, "method 'cancelPressed'");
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
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        viewYes.setOnClickListener(null);
        viewYes = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
