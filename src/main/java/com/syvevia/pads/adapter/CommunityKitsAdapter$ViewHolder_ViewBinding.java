/*
 * Binds the views of one community kit row into the holder's fields and releases them again. The
 * constructor looks up each view by id under the row's root view; findRequiredViewAsType fails at
 * once if an id is missing or the view is of another type. unbind nulls every field so the holder
 * no longer keeps the row's views, and it may run only once per binding.
 */
package com.syvevia.pads.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class CommunityKitsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CommunityKitsAdapter.ViewHolder target;

    public CommunityKitsAdapter$ViewHolder_ViewBinding(CommunityKitsAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.txtTitle = Utils.findRequiredViewAsType(view, R.id.t_kitName, "field 'txtTitle'", TextView.class);
        viewHolder.ivSelected = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
        viewHolder.ivBackground = Utils.findRequiredViewAsType(view, R.id.background_kit, "field 'ivBackground'", ImageView.class);
        viewHolder.tKit = Utils.findRequiredViewAsType(view, R.id.t_kit, "field 'tKit'", TextView.class);
        viewHolder.tv_creator =  Utils.findRequiredViewAsType(view, R.id.t_creator_name, "field 'tv_creator'", TextView.class);
        viewHolder.tv_desc =  Utils.findRequiredViewAsType(view, R.id.t_description, "field 'tv_desc'", TextView.class);
        viewHolder.tInspiredBy = Utils.findRequiredViewAsType(view, R.id.t_inspired_by__item_kit, "field 'tInspiredBy'", TextView.class);
        viewHolder.tv_downloads = Utils.findRequiredViewAsType(view, R.id.tv_downloads, "field 'tv_downloads'", TextView.class);
        // This lookup is untyped because rlDownloadKit is a plain View field, so any view with
        // this id fits.
        viewHolder.rlDownloadKit = Utils.findRequiredView(view, R.id.rl_download_kit, "field 'rlDownloadKit'");
    }

    @Override
    public void unbind() {
        CommunityKitsAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Clearing target first means a second unbind call finds it null and reaches the
            // IllegalStateException below.
            this.target = null;
            viewHolder.txtTitle = null;
            viewHolder.ivSelected = null;
            viewHolder.ivBackground = null;
            viewHolder.tKit = null;
            viewHolder.tv_creator = null;
            viewHolder.tv_desc = null;
            viewHolder.tInspiredBy = null;
            viewHolder.tv_downloads = null;
            viewHolder.rlDownloadKit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
