package com.syvevia.pads.createkit.fragments.trimaudio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvevia.pads.createkit.waveform.MarkerView;
import com.syvevia.pads.createkit.waveform.TimeScale;
import com.syvevia.pads.createkit.waveform.ViewportListener;
import com.syvevia.pads.createkit.waveform.WaveData;
import com.syvevia.pads.createkit.waveform.WaveFormView;

import java.util.ArrayList;

/**
 * Trims a recording on its waveform. The start and end markers, dragged along the wave, set the
 * range from startTime to endTime in seconds, kept apart and inside the wave; the middle marker
 * moves the whole range. The selection views shade what lies outside it, and the cursor shows the
 * playback position. The engine's wave has 100 points a second, each a min/max pair.
 */
public class TrimController implements MarkerView.DragListener, ViewportListener {
    private static final int POINTS_PER_SECOND = 100;
    private static final double MIN_LENGTH = 0.1;

    public ImageView lineStartMarker;
    public double startTime;
    public double endTime;

    private final WaveFormView waveFormView;
    private final MarkerView startMarker;
    private final MarkerView endMarker;
    private final MarkerView middleMarker;
    private final ImageView selectionStart;
    private final ImageView selectionEnd;
    private final ImageView cursor;
    private float pressX;
    private double pressStart;
    private double pressEnd;

    public TrimController(WaveFormView waveFormView, MarkerView startMarker, MarkerView endMarker, MarkerView middleMarker,
                          ImageView selectionStart, ImageView selectionEnd, ImageView cursor, int[] data) {
        this.waveFormView = waveFormView;
        this.startMarker = startMarker;
        this.endMarker = endMarker;
        this.middleMarker = middleMarker;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.cursor = cursor;

        WaveData wave = new WaveData();
        wave.sampleRate = POINTS_PER_SECOND;
        wave.timeBase = 1;
        wave.pointCount = data.length / 2;
        wave.peaks = new ArrayList<>();
        for (int peak : data) {
            wave.peaks.add(peak);
        }
        wave.end = wave.pointCount;
        waveFormView.setWaveFormListener(this);
        waveFormView.setWave(wave);

        startTime = 0;
        endTime = waveFormView.duration;
        startMarker.setListener(this);
        endMarker.setListener(this);
        middleMarker.setListener(this);
        refresh();
    }

    /**
     * The cursor goes to the playback position, given in milliseconds.
     */
    public void updateProgress(double ms) {
        cursor.setX(xOf(ms / 1000.0) - cursor.getWidth() / 2f);
    }

    @Override
    public void onPress(float posX) {
        pressX = posX;
        pressStart = startTime;
        pressEnd = endTime;
    }

    @Override
    public void onMove(MarkerView marker, float posX) {
        double moved = TimeScale.pixelsToSeconds(posX - pressX, POINTS_PER_SECOND, 1, waveFormView.zoom);
        if (marker == startMarker) {
            startTime = Math.max(0, Math.min(pressStart + moved, endTime - MIN_LENGTH));
        } else if (marker == endMarker) {
            endTime = Math.min(waveFormView.duration, Math.max(pressEnd + moved, startTime + MIN_LENGTH));
        } else {
            moved = Math.max(-pressStart, Math.min(moved, waveFormView.duration - pressEnd));
            startTime = pressStart + moved;
            endTime = pressEnd + moved;
        }
        refresh();
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onViewportChanged(double start, double end) {
        refresh();
    }

    private void refresh() {
        float startX = xOf(startTime);
        float endX = xOf(endTime);
        place(startMarker, startX);
        place(endMarker, endX);
        place(middleMarker, (startX + endX) / 2);
        if (lineStartMarker != null) {
            place(lineStartMarker, startX);
        }
        shade(selectionStart, waveFormView.getLeft(), startX);
        shade(selectionEnd, endX, waveFormView.getRight());
    }

    private float xOf(double seconds) {
        return waveFormView.getLeft()
                + TimeScale.secondsToPixels(seconds - waveFormView.viewStart, POINTS_PER_SECOND, 1, waveFormView.zoom);
    }

    private static void place(View view, float x) {
        view.setX(x - view.getWidth() / 2f);
    }

    private static void shade(View view, float from, float to) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = Math.max(0, Math.round(to - from));
        view.setLayoutParams(params);
        view.setX(from);
    }
}
