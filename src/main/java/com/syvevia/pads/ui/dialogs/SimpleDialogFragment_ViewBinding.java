/*
 * Connects the dialog's destructive and cancel buttons to SimpleDialogFragment's
 * destructivePressed and cancelPressed, and later disconnects them. The constructor finds both
 * buttons in the inflated view, keeps references to them and installs debouncing click listeners.
 * unbind removes those listeners, clears the references and may run only once.
 */
package com.syvevia.pads.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class SimpleDialogFragment_ViewBinding implements Unbinder {
    private SimpleDialogFragment target;

    private View destructiveButton;
    private View cancelButton;

    public SimpleDialogFragment_ViewBinding(final SimpleDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the string names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.b_destructive__simple_dialog, "method 'destructivePressed'");
        destructiveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.destructivePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_cancel__simple_dialog, "method 'cancelPressed'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.cancelPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        destructiveButton.setOnClickListener(null);
        destructiveButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
