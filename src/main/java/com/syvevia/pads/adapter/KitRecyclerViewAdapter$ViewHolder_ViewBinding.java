/*
 * Binds the twelve views of one kit row into the holder's fields and releases them again. The
 * constructor finds each view by id under the row's root view, and a missing id or wrong view type
 * fails at once. unbind nulls every field so the holder lets go of the row's views. A second
 * unbind throws IllegalStateException because target is already cleared.
 */
package com.syvevia.pads.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevia.pads.R;

public class KitRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KitRecyclerViewAdapter.ViewHolder target;

    public KitRecyclerViewAdapter$ViewHolder_ViewBinding(KitRecyclerViewAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.txtTitle = Utils.findRequiredViewAsType(view, R.id.t_kitName, "field 'txtTitle'", TextView.class);
        viewHolder.txtMusicName = Utils.findRequiredViewAsType(view, R.id.t_music_name, "field 'txtMusicName'", TextView.class);
        viewHolder.ivSelected = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
        viewHolder.ivBackground = Utils.findRequiredViewAsType(view, R.id.background_kit, "field 'ivBackground'", ImageView.class);
        viewHolder.tKit = Utils.findRequiredViewAsType(view, R.id.t_kit, "field 'tKit'", TextView.class);
        viewHolder.tAuthorName = Utils.findRequiredViewAsType(view, R.id.t_author_ame, "field 'tAuthorName'", TextView.class);
        viewHolder.tInspiredBy = Utils.findRequiredViewAsType(view, R.id.t_inspired_by__item_kit, "field 'tInspiredBy'", TextView.class);
        // This lookup is untyped because rlDownloadKit is declared as a plain View.
        viewHolder.rlDownloadKit = Utils.findRequiredView(view, R.id.rl_download_kit, "field 'rlDownloadKit'");
        // Typed as LinearLayout because downloadCtLayout is declared as one; the view with this id
        // must be a LinearLayout.
        viewHolder.downloadCtLayout = Utils.findRequiredViewAsType(view, R.id.ll_downloads, "field 'downloadCtLayout'", LinearLayout.class);
        viewHolder.downloadCount = Utils.findRequiredViewAsType(view, R.id.tv_download_count, "field 'downloadCount'", TextView.class);
        viewHolder.iFav = Utils.findRequiredViewAsType(view, R.id.i_fav, "field 'iFav'", ImageView.class);
        viewHolder.deleteImageButton = Utils.findRequiredViewAsType(view, R.id.ib_delete_kit, "field 'deleteImageButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        KitRecyclerViewAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Nulling target before the fields makes any later unbind call reach the throw below.
            this.target = null;
            viewHolder.txtTitle = null;
            viewHolder.txtMusicName = null;
            viewHolder.ivSelected = null;
            viewHolder.ivBackground = null;
            viewHolder.tKit = null;
            viewHolder.tAuthorName = null;
            viewHolder.tInspiredBy = null;
            viewHolder.rlDownloadKit = null;
            viewHolder.downloadCtLayout = null;
            viewHolder.downloadCount = null;
            viewHolder.iFav = null;
            viewHolder.deleteImageButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
