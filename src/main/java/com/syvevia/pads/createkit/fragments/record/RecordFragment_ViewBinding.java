/*
 * Binds RecordFragment's views. The record button both fills recButton and calls saveRecPressed.
 * The elapsed-time text fills elapsedTextView. The back button calls backPressed. Both click
 * listeners debounce repeated taps and pass the clicked view cast to ImageButton. unbind clears
 * both fields and both listeners, then refuses any second call.
 */
package com.syvevia.pads.createkit.fragments.record;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;
    private View recView;
    private View backView;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.ib_rec__record, "field 'recButton' and method 'saveRecPressed'");
        // The one view found here serves as both the field and the click source; castView checks
        // that it is an ImageButton.
        target.recButton = Utils.castView(view, R.id.ib_rec__record, "field 'recButton'", ImageButton.class);
        this.recView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.saveRecPressed(Utils.castParam(v, "doClick", 0, "saveRecPressed", 0, ImageButton.class));
            }
        });
        target.elapsedTextView = Utils.findRequiredViewAsType(source, R.id.tv_time_elapsed__record, "field 'elapsedTextView'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ib_back__record, "method 'backPressed'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.backPressed(Utils.castParam(v, "doClick", 0, "backPressed", 0, ImageButton.class));
            }
        });
    }

    @Override
    public final void unbind() {
        RecordFragment target = this.target;
        // A null target means unbind already ran, so calling it twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recButton = null;
        target.elapsedTextView = null;
        this.recView.setOnClickListener(null);
        this.recView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
