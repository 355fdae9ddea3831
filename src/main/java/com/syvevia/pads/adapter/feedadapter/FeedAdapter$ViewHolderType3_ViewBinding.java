/*
 * Binds only a title and a horizontal list for FeedAdapter's type-3 row holder, which has no
 * see-all button, and releases both on unbind.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class FeedAdapter$ViewHolderType3_ViewBinding
implements Unbinder {
    private FeedAdapter.ViewHolderType3 target;

    /**
     * ButterKnife.bind in the holder's constructor finds this class by the holder's binary class
     * name plus _ViewBinding, and calls this constructor before the holder configures its list.
     */
    public FeedAdapter$ViewHolderType3_ViewBinding(FeedAdapter.ViewHolderType3 viewHolderType3, View view) {
        this.target = viewHolderType3;
        viewHolderType3.title = Utils.findRequiredViewAsType(view, R.id.tv_type3, "field 'title'", TextView.class);
        viewHolderType3.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_type3, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        FeedAdapter.ViewHolderType3 viewHolderType3 = this.target;
        if (viewHolderType3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolderType3.title = null;
        viewHolderType3.recyclerView = null;
    }
}
