/*
 * Wires the three views of the carousel row holder from an inflated item view and later releases
 * them. The constructor looks up each view by id and assigns it into the holder's fields, and
 * unbind reverses this once; a second unbind is an error.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class FeedAdapter$ViewHolderType100_ViewBinding
implements Unbinder {
    private FeedAdapter.ViewHolderType100 target;

    /**
     * Each lookup throws IllegalStateException if the id is absent from the view tree or the view
     * has another type; the quoted string names the field in that message.
     */
    public FeedAdapter$ViewHolderType100_ViewBinding(FeedAdapter.ViewHolderType100 viewHolderType100, View view) {
        this.target = viewHolderType100;
        viewHolderType100.discreteScrollView = Utils.findRequiredViewAsType(view, R.id.discrete_scrollview, "field 'discreteScrollView'", DiscreteScrollView.class);
        viewHolderType100.rootView = Utils.findRequiredViewAsType(view, R.id.root_type100, "field 'rootView'", LinearLayout.class);
        viewHolderType100.scrollViewIndicator = Utils.findRequiredViewAsType(view, R.id.ll_scrollindicator, "field 'scrollViewIndicator'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        FeedAdapter.ViewHolderType100 viewHolderType100 = this.target;
        if (viewHolderType100 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolderType100.discreteScrollView = null;
        viewHolderType100.rootView = null;
        viewHolderType100.scrollViewIndicator = null;
    }
}
