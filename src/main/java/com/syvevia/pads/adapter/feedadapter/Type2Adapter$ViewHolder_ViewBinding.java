/*
 * Looks up the child views of one feed kit row by resource id and stores them in the matching
 * fields of a Type2Adapter.ViewHolder, then clears them on unbind. It covers the same fields as
 * the Type1 row except the selection image, which this holder lacks. unbind may run only once.
 */
package com.syvevia.pads.adapter.feedadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class Type2Adapter$ViewHolder_ViewBinding implements Unbinder {
    private Type2Adapter.ViewHolder holder;

    public Type2Adapter$ViewHolder_ViewBinding(Type2Adapter.ViewHolder viewHolder, View source) {
        this.holder = viewHolder;
        // Each lookup throws if the id is missing from the row or the view is not of the stated
        // class; the quoted text names the field in that error.
        viewHolder.txtTitle = Utils.findRequiredViewAsType(source, R.id.t_kitName, "field 'txtTitle'", TextView.class);
        viewHolder.txtMusicName = Utils.findRequiredViewAsType(source, R.id.t_music_name, "field 'txtMusicName'", TextView.class);
        viewHolder.ivBackground = Utils.findRequiredViewAsType(source, R.id.background_kit, "field 'ivBackground'", ImageView.class);
        viewHolder.tKit = Utils.findRequiredViewAsType(source, R.id.t_kit, "field 'tKit'", TextView.class);
        viewHolder.tAuthorName = Utils.findRequiredViewAsType(source, R.id.t_author_ame, "field 'tAuthorName'", TextView.class);
        viewHolder.tInspiredBy = Utils.findRequiredViewAsType(source, R.id.t_inspired_by__item_kit, "field 'tInspiredBy'", TextView.class);
        // Typed as a plain View, so only the id's presence is checked.
        viewHolder.rlDownloadKit = Utils.findRequiredView(source, R.id.rl_download_kit, "field 'rlDownloadKit'");
        viewHolder.iFav = Utils.findRequiredViewAsType(source, R.id.i_fav, "field 'iFav'", ImageView.class);
    }

    @Override
    public final void unbind() {
        Type2Adapter.ViewHolder v = this.holder;
        if (v == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the holder first makes any later unbind call throw.
        this.holder = null;
        v.txtTitle = null;
        v.txtMusicName = null;
        v.ivBackground = null;
        v.tKit = null;
        v.tAuthorName = null;
        v.tInspiredBy = null;
        v.rlDownloadKit = null;
        v.iFav = null;
    }
}
