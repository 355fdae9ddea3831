/*
 * Binds ImportMusicFragment's list field and routes clicks on the back button to backPressed;
 * unbind clears both. The back button is kept only as a listener target, not as a fragment field.
 */
package com.syvevia.pads.createkit.fragments.importmusic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class ImportMusicFragment_ViewBinding implements Unbinder {
    private ImportMusicFragment target;
    private View backButtonView;

    public ImportMusicFragment_ViewBinding(final ImportMusicFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv__import_music, "field 'recyclerView'", RecyclerView.class);
        // Throws if the layout lacks the back button; the quoted text names the method that needed
        // it.
        View view = Utils.findRequiredView(source, R.id.ib_back__import_music, "method 'backPressed'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.backPressed();
            }
        });
    }

    @Override
    public final void unbind() {
        ImportMusicFragment target = this.target;
        // Unbinding twice throws; the first call clears the fragment's list and the button's
        // listener.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
        }
    }
}
