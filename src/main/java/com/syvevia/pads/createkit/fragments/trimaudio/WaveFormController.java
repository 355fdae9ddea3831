package com.syvevia.pads.createkit.fragments.trimaudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvevia.pads.createkit.managers.SuperpoweredManager;
import com.syvevia.pads.createkit.pad.PadEditInfo;
import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.TimeScale;
import com.syvevia.pads.createkit.waveform.ViewportListener;
import com.syvevia.pads.createkit.waveform.WaveData;
import com.syvevia.pads.createkit.waveform.WaveFormView;
import com.syvevia.pads.events.CropRangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives the trim screen's waveform. It shows the engine's peaks in the WaveFormView and lets the
 * start, end and middle markers drag the selection, which stays inside the wave and at least
 * MIN_SELECTION long. The selection highlight, the start line, the playback cursor and the overlays
 * of the pads' crop ranges follow the part of the wave on screen. Times are in seconds; the
 * engine's playback is set to the selection, in ms.
 */
public class WaveFormController implements ViewportListener, MarkerView.DragListener {
    /** The engine's waveform data holds this many min/max pairs per second. */
    private static final int POINTS_PER_SECOND = 100;
    private static final double MIN_SELECTION = 0.1;

    public double selectionStart;
    public double selectionEnd;
    public ImageView lineStartMarker;

    final WaveFormView waveFormView;
    private final MarkerView startMarker;
    private final MarkerView endMarker;
    private final MarkerView middleMarker;
    private final View selectionView;
    private final ImageView cursor;
    private final List<PadEditInfo> selections;
    private double progress;
    private float lastX;

    public WaveFormController(WaveFormView waveFormView, MarkerView startMarker, MarkerView endMarker, MarkerView middleMarker,
                              RelativeLayout selectionWhite, ImageView cursor, ImageView lineStartMarker, int[] wave,
                              List<PadEditInfo> selections) {
        this.waveFormView = waveFormView;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
        this.middleMarker = middleMarker;
        this.selectionView = selectionWhite;
        this.cursor = cursor;
        this.lineStartMarker = lineStartMarker;
        this.selections = selections;

        WaveData waveData = new WaveData();
        waveData.sampleRate = POINTS_PER_SECOND;
        waveData.timeBase = 1;
        waveData.pointCount = wave.length / 2;
        waveData.peaks = new ArrayList<Integer>(wave.length);
        for (int peak : wave) {
            waveData.peaks.add(peak);
        }
        startMarker.setListener(this);
        endMarker.setListener(this);
        middleMarker.setListener(this);
        waveFormView.setWaveFormListener(this);
        waveFormView.setWave(waveData);

        selectionStart = 0;
        selectionEnd = waveFormView.duration;
        refresh();
        configurePlayback();
    }

    public void setSelection(double start, double end) {
        selectionEnd = Math.min(end, waveFormView.duration);
        selectionStart = Math.max(0, Math.min(start, selectionEnd - MIN_SELECTION));
        refresh();
        configurePlayback();
    }

    /**
     * Moves the cursor to the playback position, in ms.
     */
    public void setProgress(double ms) {
        progress = ms;
        cursor.setX(x(ms / 1000));
    }

    /**
     * Puts the markers, the selection, the crop range overlays and the cursor where the wave on
     * screen shows their times.
     */
    public void refresh() {
        float startX = x(selectionStart);
        float endX = x(selectionEnd);
        place(startMarker, startX);
        place(endMarker, endX);
        place(middleMarker, (startX + endX) / 2);
        if (lineStartMarker != null) {
            lineStartMarker.setX(startX);
        }
        showSelection(startX, endX);
        for (PadEditInfo info : selections) {
            if (info.cropRange != null) {
                span(info.cropRange.overlay, x(info.cropRange.start), x(info.cropRange.end));
            }
        }
        setProgress(progress);
    }

    void showSelection(float startX, float endX) {
        span(selectionView, startX, endX);
    }

    @Override
    public void onViewportChanged(double start, double end) {
        refresh();
    }

    @Override
    public void onPress(float posX) {
        lastX = posX;
    }

    @Override
    public void onMove(MarkerView marker, float posX) {
        double delta = TimeScale.pixelsToSeconds(posX - lastX, POINTS_PER_SECOND, 1, waveFormView.zoom);
        lastX = posX;
        if (marker == startMarker) {
            selectionStart = Math.max(0, Math.min(selectionStart + delta, selectionEnd - MIN_SELECTION));
        } else if (marker == endMarker) {
            selectionEnd = Math.min(waveFormView.duration, Math.max(selectionEnd + delta, selectionStart + MIN_SELECTION));
        } else {
            delta = Math.max(-selectionStart, Math.min(delta, waveFormView.duration - selectionEnd));
            selectionStart += delta;
            selectionEnd += delta;
        }
        refresh();
    }

    @Override
    public void onRelease() {
        configurePlayback();
        EventBus.getDefault().post(new CropRangeEvent(selectionStart, selectionEnd));
    }

    private void configurePlayback() {
        SuperpoweredManager.getCurrent().configLoop(selectionStart * 1000, selectionEnd * 1000);
        SuperpoweredManager.getCurrent().seekToMS(selectionStart * 1000);
    }

    /**
     * The x, in the wave's parent, at which the wave on screen shows this time.
     */
    float x(double seconds) {
        return waveFormView.getLeft() + TimeScale.secondsToPixels(seconds - waveFormView.viewStart, POINTS_PER_SECOND, 1, waveFormView.zoom);
    }

    private static void place(View marker, float x) {
        marker.setX(x - Math.max(marker.getWidth(), marker.getLayoutParams().width) / 2f);
    }

    static void span(View view, float fromX, float toX) {
        view.setX(fromX);
        view.getLayoutParams().width = Math.max(1, Math.round(toX - fromX));
        view.requestLayout();
    }
}
