/*
 * Binds the kit list fragment's views: the constructor puts the RecyclerView found by id into the
 * fragment's field and gives the back button a debouncing click listener that calls backPressed.
 * unbind undoes this by clearing the target, the field and the listener. Because the target is
 * nulled, a second unbind throws IllegalStateException.
 */
package com.syvevia.pads.createkit.fragments.importsuperpads;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ImportFromSuperpadsKitsListFragment_ViewBinding implements Unbinder {
    private ImportFromSuperpadsKitsListFragment target;
    private View backView;

    public ImportFromSuperpadsKitsListFragment_ViewBinding(final ImportFromSuperpadsKitsListFragment target, View source) {
        this.target = target;
        // A missing view id makes the lookup throw instead of leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv__import_from_superpads_kits, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ib_back__import_from_superpads_kits, "method 'backPressed'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.backPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        ImportFromSuperpadsKitsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
