package com.syvevia.pads.createkit.pad;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A range of the trimmed audio, in seconds, marked on the waveform by a coloured overlay.
 */
public class CropRange {
    public double start;
    public double end;
    public ImageView overlay;
    public PadEditInfo.PadColor color;

    public CropRange(double start, double end, ImageView overlay, PadEditInfo.PadColor color) {
        this.start = start;
        this.end = end;
        this.overlay = overlay;
        this.color = color;
    }

    /**
     * Takes the overlay off the waveform.
     */
    public void remove() {
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
