/*
 * Binds a skin row's image, name, price and check views into the holder's fields and releases them
 * again. Lookups fail at once if an id is missing or the view has the wrong type. unbind nulls the
 * fields and clears target first, so a second call throws IllegalStateException.
 */
package com.syvevia.pads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class SkinRecyclerViewAdaper$ViewHolder_ViewBinding implements Unbinder {
    private SkinRecyclerViewAdaper.ViewHolder target;

    public SkinRecyclerViewAdaper$ViewHolder_ViewBinding(SkinRecyclerViewAdaper.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imageSkin = Utils.findRequiredViewAsType(view, R.id.image_skin, "field 'imageSkin'", ImageView.class);
        viewHolder.nameSkin = Utils.findRequiredViewAsType(view, R.id.name_skin, "field 'nameSkin'", TextView.class);
        viewHolder.priceSkin = Utils.findRequiredViewAsType(view, R.id.price_skin, "field 'priceSkin'", TextView.class);
        viewHolder.checkItemSelected = Utils.findRequiredViewAsType(view, R.id.ic_check, "field 'checkItemSelected'", ImageView.class);
    }

    @Override
    public void unbind() {
        SkinRecyclerViewAdaper.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing target first makes any repeated unbind call reach the throw below.
            this.target = null;
            viewHolder.imageSkin = null;
            viewHolder.nameSkin = null;
            viewHolder.priceSkin = null;
            viewHolder.checkItemSelected = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
