/*
 * Connects SaveRecordActivity's fields to the views in its layout and sends clicks on the play
 * button, the save-and-share and save-only views, and the close and cancel controls to the
 * matching activity methods. The constructor resolves the views once and stores each clicked view
 * so unbind can later remove its listener and clear every field it set. The activity reaches
 * unbind from onDestroy through the Unbinder it keeps.
 */
package com.syvevia.pads.ui.recordui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.WaveFormView;

public class SaveRecordActivity_ViewBinding implements Unbinder {
    private SaveRecordActivity target;

    /**
     * These clicked views are held only so unbind can clear their listeners.
     */
    private View viewPlay;

    private View viewSaveShare;

    private View viewSaveOnly;

    private View viewClose;

    private View viewCancel;

    public SaveRecordActivity_ViewBinding(final SaveRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException with the quoted description when the id is
        // missing or the view has another type, so a layout change fails at bind time.
        target.waveFormView = Utils.findRequiredViewAsType(source, R.id.wave_form_view, "field 'waveFormView'", WaveFormView.class);
        target.mEndMarker = Utils.findRequiredViewAsType(source, R.id.endmarker, "field 'mEndMarker'", MarkerView.class);
        target.mStartMarker = Utils.findRequiredViewAsType(source, R.id.startmarker, "field 'mStartMarker'", MarkerView.class);
        target.mMiddleMarker = Utils.findRequiredViewAsType(source, R.id.middlemarker, "field 'mMiddleMarker'", MarkerView.class);
        target.mLineStartMaker = Utils.findRequiredViewAsType(source, R.id.iv_line_start_maker, "field 'mLineStartMaker'", ImageView.class);
        target.mCursorView = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'mCursorView'", ImageView.class);
        target.mSelectionStartView = Utils.findRequiredViewAsType(source, R.id.iv_selection_start_view, "field 'mSelectionStartView'", ImageView.class);
        target.mSelectionEndView = Utils.findRequiredViewAsType(source, R.id.iv_selection_end_view, "field 'mSelectionEndView'", ImageView.class);
        // The play button serves as both a field and a click target, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.ib_play_record, "field 'mPlayButton' and method 'previewPlayRecord'");
        target.mPlayButton = Utils.castView(view, R.id.ib_play_record, "field 'mPlayButton'", ImageButton.class);
        viewPlay = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not toggle playback twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.previewPlayRecord();
            }
        });
        target.editText_name = Utils.findRequiredViewAsType(source, R.id.et_record_name, "field 'editText_name'", EditText.class);
        target.tv_audioLength = Utils.findRequiredViewAsType(source, R.id.tv_audiolength, "field 'tv_audioLength'", TextView.class);
        // Both save views lead to the same permission and trim path and differ only in the share
        // flag the activity passes.
        view = Utils.findRequiredView(source, R.id.rv_save_share_record, "method 'saveAndShare'");
        viewSaveShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveAndShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.rv_saveonly_record, "method 'saveRecorded'");
        viewSaveOnly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveRecorded();
            }
        });
        // Close and cancel both end the activity through finish.
        view = Utils.findRequiredView(source, R.id.ib_close_recordpreview, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_record, "method 'cancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        SaveRecordActivity target = this.target;
        // A second unbind call fails here instead of working on fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the posted playback task and saveRecord see the button and
        // name field as gone and skip or fall back.
        target.waveFormView = null;
        target.mEndMarker = null;
        target.mStartMarker = null;
        target.mMiddleMarker = null;
        target.mLineStartMaker = null;
        target.mCursorView = null;
        target.mSelectionStartView = null;
        target.mSelectionEndView = null;
        target.mPlayButton = null;
        target.editText_name = null;
        target.tv_audioLength = null;

        // Removing the listeners means the views no longer hold the activity through these
        // callbacks.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewSaveShare.setOnClickListener(null);
        viewSaveShare = null;
        viewSaveOnly.setOnClickListener(null);
        viewSaveOnly = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
