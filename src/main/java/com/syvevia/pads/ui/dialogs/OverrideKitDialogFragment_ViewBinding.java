/*
 * Binds the override dialog's three buttons, save as new, override and cancel, to the matching
 * handler methods. Each button is looked up in the inflated source and kept in its own field so
 * that unbind can detach its listener. The listeners call back into the target captured at
 * construction. After unbind the target and all three views are null, and a repeated unbind
 * throws.
 */
package com.syvevia.pads.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class OverrideKitDialogFragment_ViewBinding implements Unbinder {
    private OverrideKitDialogFragment target;

    private View viewSaveAsNew;

    private View viewOverride;

    private View viewCancel;

    public OverrideKitDialogFragment_ViewBinding(final OverrideKitDialogFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming saveAsNewPressed if the layout lacks this id; the same holds
        // for the next two lookups.
        view = Utils.findRequiredView(source, R.id.b_save_new__override_dialog, "method 'saveAsNewPressed'");
        viewSaveAsNew = view;
        // The debouncing listener drops taps that come before the previous click is handled, so
        // the kit listener is not called twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.saveAsNewPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_override__override_dialog, "method 'overridePressed'");
        viewOverride = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.overridePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_cancel__override_dialog, "method 'cancelPressed'");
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
        // The target field doubles as the bound flag: null means the bindings were already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // The listeners are detached before the fields are dropped, since the fields are the only
        // handle to the views here.
        viewSaveAsNew.setOnClickListener(null);
        viewSaveAsNew = null;
        viewOverride.setOnClickListener(null);
        viewOverride = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
