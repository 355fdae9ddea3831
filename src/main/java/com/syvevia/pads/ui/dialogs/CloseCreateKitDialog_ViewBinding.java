/*
 * Wires the close dialog's two buttons to its handler methods and undoes that wiring on unbind.
 * The constructor finds each button in the inflated view, keeps it in a field, and attaches a
 * debouncing listener that calls back into the dialog. unbind drops the dialog reference and
 * detaches both listeners, and it may run only once.
 */
package com.syvevia.pads.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class CloseCreateKitDialog_ViewBinding implements Unbinder {
    private CloseCreateKitDialog target;

    private View viewDestructive;

    private View viewCancel;

    public CloseCreateKitDialog_ViewBinding(final CloseCreateKitDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, naming the handler method in the error.
        view = Utils.findRequiredView(source, R.id.b_override__closing_dialog, "method 'destructivePressed'");
        viewDestructive = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so one quick double tap cannot post the event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.destructivePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_cancel__closing_dialog, "method 'cancelPressed'");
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
        // A null target marks that unbind has already run.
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
