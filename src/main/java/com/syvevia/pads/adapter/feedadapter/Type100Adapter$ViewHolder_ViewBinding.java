/*
 * Binds the single thumbnail image of a carousel cell holder and clears it on unbind; the holder's
 * rootView is set by the holder itself and is not touched here.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class Type100Adapter$ViewHolder_ViewBinding
implements Unbinder {
    private Type100Adapter.ViewHolder target;

    public Type100Adapter$ViewHolder_ViewBinding(Type100Adapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.mThumb = Utils.findRequiredViewAsType(view, R.id.iv_category100thumb, "field 'mThumb'", ImageView.class);
    }

    @Override
    public final void unbind() {
        Type100Adapter.ViewHolder viewHolder = this.target;
        // Throws on a repeated unbind because target was nulled by the first.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.mThumb = null;
    }
}
