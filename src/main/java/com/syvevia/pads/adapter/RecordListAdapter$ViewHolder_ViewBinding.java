/*
 * Binds the name, length, preview button, two Lottie animations and menu button of one record row
 * into the holder, and releases them again. The constructor finds each view by id under the row's
 * root view and fails at once on a missing id or wrong type. unbind nulls the fields and then
 * target, and a second call throws IllegalStateException.
 */
package com.syvevia.pads.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevia.pads.R;

public class RecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecordListAdapter.ViewHolder target;

    public RecordListAdapter$ViewHolder_ViewBinding(RecordListAdapter.ViewHolder vh, View view) {
        this.target = vh;
        vh.tv_RecordName = Utils.findRequiredViewAsType(view, R.id.tv_recordname, "field 'tv_RecordName'", TextView.class);
        vh.tv_recordLength = Utils.findRequiredViewAsType(view, R.id.tv_recordlength, "field 'tv_recordLength'", TextView.class);
        vh.mPlayPreview = Utils.findRequiredViewAsType(view, R.id.ib__play_preview_record, "field 'mPlayPreview'", ImageButton.class);
        // Both Lottie views must be LottieAnimationView instances in the row layout, or this typed
        // lookup fails.
        vh.lottie_progress = Utils.findRequiredViewAsType(view, R.id.lottie_circle, "field 'lottie_progress'", LottieAnimationView.class);
        vh.lottie_play_pause = Utils.findRequiredViewAsType(view, R.id.lottie_play_pause, "field 'lottie_play_pause'", LottieAnimationView.class);
        vh.recordMenu = Utils.findRequiredViewAsType(view, R.id.ib_record_menu, "field 'recordMenu'", ImageButton.class);
    }

    @Override
    public void unbind() {
        RecordListAdapter.ViewHolder target = this.target;
        if (target != null) {
            target.tv_RecordName = null;
            target.tv_recordLength = null;
            target.mPlayPreview = null;
            target.lottie_progress = null;
            target.lottie_play_pause = null;
            target.recordMenu = null;
            // target is cleared only after the fields here, but the outcome matches: a later
            // unbind finds it null.
            this.target = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
