/*
 * Fills the title, list and see-all fields of FeedAdapter's type-1 row holder from its inflated
 * view, and clears them again on unbind.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class FeedAdapter$ViewHolderType1_ViewBinding
implements Unbinder {
    private FeedAdapter.ViewHolderType1 target;

    /**
     * The see-all id tv_seeall is also bound by the type-2 holder; each lookup searches only the
     * view passed in here, so the two holders never collide.
     */
    public FeedAdapter$ViewHolderType1_ViewBinding(FeedAdapter.ViewHolderType1 viewHolderType1, View view) {
        this.target = viewHolderType1;
        viewHolderType1.title = Utils.findRequiredViewAsType(view, R.id.tv_type1, "field 'title'", TextView.class);
        viewHolderType1.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_type1, "field 'recyclerView'", RecyclerView.class);
        viewHolderType1.btnSeeAll = Utils.findRequiredViewAsType(view, R.id.tv_seeall, "field 'btnSeeAll'", TextView.class);
    }

    @Override
    public final void unbind() {
        FeedAdapter.ViewHolderType1 viewHolderType1 = this.target;
        // A second unbind finds target already null and throws, because target is cleared before
        // the fields.
        if (viewHolderType1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolderType1.title = null;
        viewHolderType1.recyclerView = null;
        viewHolderType1.btnSeeAll = null;
    }
}
