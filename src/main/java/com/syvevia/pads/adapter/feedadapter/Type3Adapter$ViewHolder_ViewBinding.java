/*
 * Looks up the thumbnail image and the category name text of one group row by resource id and
 * stores them in a Type3Adapter.ViewHolder, then clears both on unbind. A second unbind throws,
 * because the holder reference is already null.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

import me.grantland.widget.AutofitTextView;

public class Type3Adapter$ViewHolder_ViewBinding implements Unbinder {
    private Type3Adapter.ViewHolder holder;

    public Type3Adapter$ViewHolder_ViewBinding(Type3Adapter.ViewHolder viewHolder, View source) {
        this.holder = viewHolder;
        viewHolder.mThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mThumb'", ImageView.class);
        // The name must be an AutofitTextView in the layout; any other view class makes this
        // lookup throw.
        viewHolder.categoryName = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'categoryName'", AutofitTextView.class);
    }

    @Override
    public final void unbind() {
        Type3Adapter.ViewHolder v = this.holder;
        if (v == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.holder = null;
        v.mThumb = null;
        v.categoryName = null;
    }
}
