package com.syvevia.pads.createkit.fragments.trimaudio;

import android.widget.ImageView;

import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.WaveFormView;

import java.util.ArrayList;

/**
 * WaveFormController for a recording's trim: the same markers and selection, shown by two views
 * that cover the parts of the wave left out, before the start and after the end. startTime and
 * endTime are the selection, in seconds.
 */
public class TrimController extends WaveFormController {
    public double startTime;
    public double endTime;
    private ImageView selectionStartView;
    private ImageView selectionEndView;

    public TrimController(WaveFormView waveFormView, MarkerView startMarker, MarkerView endMarker, MarkerView middleMarker,
                          ImageView selectionStartView, ImageView selectionEndView, ImageView cursor, int[] data) {
        super(waveFormView, startMarker, endMarker, middleMarker, null, cursor, null, data, new ArrayList<PadEditInfo>());
        this.selectionStartView = selectionStartView;
        this.selectionEndView = selectionEndView;
        refresh();
    }

    public void updateProgress(double ms) {
        setProgress(ms);
    }

    @Override
    void showSelection(float startX, float endX) {
        startTime = selectionStart;
        endTime = selectionEnd;
        // The superclass refreshes before this constructor has set the views.
        if (selectionStartView != null) {
            span(selectionStartView, waveFormView.getLeft(), startX);
            span(selectionEndView, endX, waveFormView.getRight());
        }
    }
}
