/*
 * Binds KitFeedFragment's views with ButterKnife. It fills recyclerView from the layout and wires
 * the back and search buttons to back() and search() through debounced listeners. unbind clears
 * the field and both listeners and throws if called twice.
 */
package com.syvevia.pads.ui.tabfragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class KitFeedFragment_ViewBinding implements Unbinder {
    private KitFeedFragment target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View backButton;
    private View searchButton;

    public KitFeedFragment_ViewBinding(final KitFeedFragment target, View source) {
        this.target = target;

        View view;
        // Throws at bind time when rv_kitfeed is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_kitfeed, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ib_back__kitfeed, "method 'back'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_search_categorylist, "method 'search'");
        searchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        KitFeedFragment target = this.target;
        // A second unbind throws rather than clearing the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        backButton.setOnClickListener(null);
        backButton = null;
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
