/*
 * Drives WaveFormView directly with synthetic waves and checks the visible range both through the
 * listener and through viewStart. At zoom 1 the 400 px view shows 4 s, so 100 px is 1 s, and at
 * zoom z the view shows 4 / z seconds. The range is clamped to lie between 0 and the duration.
 * Zoom is clamped between the value that shows the whole wave and maxScale.
 */
package com.syvevia.pads.createkit.waveform;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syvevia.pads.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trim screen's wave: a 10 s wave of 1000 points (100 points a second) in a 400 px view. The
 * visible range stays inside the wave, and pixels turn into seconds at the current zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class WaveFormViewTest {
    private static final double EPS = 1e-6;
    private WaveFormView view;
    /**
     * Both stay at -1 until the listener first reports a range.
     */
    private double shownStart = -1, shownEnd = -1;

    @Before
    public void setUp() {
        view = new WaveFormView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.maxScale, "4").build());
        view.setWaveFormListener((start, end) -> {
            shownStart = start;
            shownEnd = end;
        });
        // Measured and laid out before setWave, so the 400 px width is set when the wave arrives.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        view.setWave(wave(1000));
    }

    private static WaveData wave(int points) {
        WaveData wave = new WaveData();
        // sampleRate 100 with timeBase 1 gives a duration of points / 100 seconds, which is 10 s
        // for 1000 points.
        wave.sampleRate = 100;
        wave.timeBase = 1;
        wave.pointCount = points;
        // Two zero peaks per point; their values do not affect the range.
        wave.peaks = new ArrayList<>(Collections.nCopies(2 * points, 0));
        return wave;
    }

    private void assertShown(double start, double end) {
        assertEquals(start, shownStart, EPS);
        assertEquals(end, shownEnd, EPS);
        assertEquals(start, view.viewStart, EPS);
    }

    @Test
    public void draggingMovesThroughTheWaveWithoutLeavingIt() {
        assertEquals(10.0, view.duration, EPS);
        assertShown(0, 4);

        // A negative pixel scroll moves forward in time: -250 px at 100 px a second is 2.5 s.
        view.scrollWave(-250);
        assertShown(2.5, 6.5);
        // Clamped so that the 4 s window ends at 10 s.
        view.scrollWave(-10000);
        assertShown(6, 10);
        // a shorter wave, as a crop loads, is shown up to its end
        view.setWave(wave(500));
        // At a duration of 5 s the old start of 6 no longer fits, so the window is pulled back to
        // end at 5.
        assertShown(1, 5);
        view.scrollWave(10000);
        assertShown(0, 4);
    }

    @Test
    public void aFingerDragMovesTheWaveByItsDistance() {
        long t = SystemClock.uptimeMillis();
        // A leftward drag of 200 px, from x 300 to x 100, shows 2 s later.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertShown(2, 6);
        // The cancel ends the gesture.
        view.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, 100, 100, 0));
    }

    @Test
    public void zoomStaysBetweenTheWholeWaveAndTheMaxScaleAttribute() {
        view.setStartTime(5);
        // 10 is above maxScale, so the zoom stops at 4 and 1 s is shown from 5.
        view.setScale(10);
        assertEquals(4f, view.zoom, EPS);
        assertShown(5, 6);

        // 0.4 is the zoom at which the 4 s view covers the 10 s wave, so the start is pulled back
        // to 0.
        view.setScale(0.01f);
        assertEquals(0.4f, view.zoom, EPS);
        assertShown(0, 10);
    }

    @Test
    public void pinchKeepsTheTimeUnderTheFingers() {
        view.setStartTime(2);
        // 200 px at zoom 1 is 2 s in: 4 s lies under the fingers
        view.beginScaling();
        // At zoom 2 the 200 px focus is 1 s into the view, so the start becomes 4 − 1 = 3.
        view.scaleWave(2f, 200);
        assertShown(3, 5);
        // Scale factors multiply: zoom 2.5 shows 1.6 s, the focus is 0.8 s in, so the start is 4 −
        // 0.8 = 3.2.
        view.scaleWave(1.25f, 200);
        view.endScaling();
        assertEquals(2.5f, view.zoom, EPS);
        assertShown(3.2, 4.8);
    }
}
