/*
 * Connects ImportFromSuperpadsKitFragment to its inflated layout for ButterKnife: the constructor
 * assigns the back button, list and title fields and routes back-button clicks to backPressed, and
 * unbind reverses this.
 */
package com.syvevia.pads.createkit.fragments.importkitsongs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ImportFromSuperpadsKitFragment_ViewBinding implements Unbinder {
    private ImportFromSuperpadsKitFragment target;
    private View backButtonView;

    public ImportFromSuperpadsKitFragment_ViewBinding(final ImportFromSuperpadsKitFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from the layout; the quoted text names what
        // needed the view in that error.
        View view = Utils.findRequiredView(source, R.id.ib_back__import_from_superpads_kit, "field 'backButton' and method 'backPressed'");
        target.backButton = Utils.castView(view, R.id.ib_back__import_from_superpads_kit, "field 'backButton'", ImageButton.class);
        backButtonView = view;
        // The debouncing listener drops further clicks until the main thread has run again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.backPressed();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv__import_from_superpads_kit, "field 'recyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_navigation__import_from_superpads_kit, "field 'titleTextView'", TextView.class);
    }

    @Override
    public final void unbind() {
        ImportFromSuperpadsKitFragment target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears the fragment's view fields and the click listener, so the fragment no longer
            // holds the destroyed views and the button no longer calls into the fragment.
            this.target = null;
            target.backButton = null;
            target.recyclerView = null;
            target.titleTextView = null;
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
        }
    }
}
