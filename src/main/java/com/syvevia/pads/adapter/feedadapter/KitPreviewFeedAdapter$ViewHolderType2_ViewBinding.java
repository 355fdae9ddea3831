/*
 * Assigns the title, horizontal list and see-all fields of the related-categories row holder from
 * its inflated view, and nulls them on unbind. It matches the binding for FeedAdapter's type-2
 * holder but targets KitPreviewFeedAdapter's own holder class.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class KitPreviewFeedAdapter$ViewHolderType2_ViewBinding
implements Unbinder {
    private KitPreviewFeedAdapter.ViewHolderType2 target;

    /**
     * Uses the same three ids as the row layout inflated by KitPreviewFeedAdapter, so that layout
     * must contain all three or construction throws.
     */
    public KitPreviewFeedAdapter$ViewHolderType2_ViewBinding(KitPreviewFeedAdapter.ViewHolderType2 viewHolderType2, View view) {
        this.target = viewHolderType2;
        viewHolderType2.title = Utils.findRequiredViewAsType(view, R.id.tv_type2, "field 'title'", TextView.class);
        viewHolderType2.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_type2, "field 'recyclerView'", RecyclerView.class);
        viewHolderType2.btnSeeAll = Utils.findRequiredViewAsType(view, R.id.tv_seeall, "field 'btnSeeAll'", TextView.class);
    }

    @Override
    public final void unbind() {
        KitPreviewFeedAdapter.ViewHolderType2 viewHolderType2 = this.target;
        if (viewHolderType2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolderType2.title = null;
        viewHolderType2.recyclerView = null;
        viewHolderType2.btnSeeAll = null;
    }
}
