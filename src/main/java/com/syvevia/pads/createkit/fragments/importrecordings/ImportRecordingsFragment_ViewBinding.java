/*
 * Wires ImportRecordingsFragment to its layout: rv_record is looked up and assigned, and clicks on
 * the back button call onBack.
 */
package com.syvevia.pads.createkit.fragments.importrecordings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ImportRecordingsFragment_ViewBinding implements Unbinder {
    private ImportRecordingsFragment target;
    private View onBackView;

    public ImportRecordingsFragment_ViewBinding(final ImportRecordingsFragment target, View source) {
        this.target = target;
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv__import_record, "field 'rv_record'", RecyclerView.class);
        // Only the listener needs this view, so it is kept here instead of on the fragment.
        View view = Utils.findRequiredView(source, R.id.ib_back__import_record, "method 'onBack'");
        onBackView = view;
        // Debouncing drops further clicks until the main thread has run again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public final void unbind() {
        ImportRecordingsFragment target = this.target;
        // Throws on a second unbind; otherwise clears rv_record and the listener and drops the
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv_record = null;
            this.onBackView.setOnClickListener(null);
            this.onBackView = null;
        }
    }
}
