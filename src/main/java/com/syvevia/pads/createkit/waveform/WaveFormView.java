/*
 * Draws a waveform made of min/max peak pairs under a time ruler, and lets the user scroll it by
 * drag and fling, zoom it by pinch through TouchHandler callbacks, and zoom it in animated steps
 * by double tap. The viewport is held in three shared fields: duration, viewStart and zoom. Each
 * change path clamps zoom to the range from minScale to maxScale and viewStart to the wave,
 * reports the visible start and end to the ViewportListener, and invalidates. setWave must supply
 * data first; until then the scroll, scale and drawing paths return early, and minScale is
 * recomputed from the width once data is present.
 */
package com.syvevia.pads.createkit.waveform;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.waveform.dragsupport.TouchCallbacks;
import com.syvevia.pads.createkit.waveform.dragsupport.TouchHandler;

import java.util.List;

public class WaveFormView extends View implements TouchCallbacks {
    /**
     * Candidate tick spacings tried from smallest to largest. After a full pass without a fit,
     * onDraw multiplies them by 60 and starts again, so 1 becomes 60 and 290 becomes 17400.
     */
    private static final int[] tickIntervals = new int[]{
            1, 2, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240, 250, 260, 270, 280, 290
    };
    private Paint wavePaint;
    private Paint tickPaint;
    /**
     * Holds two peaks values per point, min then max. All scrolling and scaling methods ignore
     * input while this is null.
     */
    private WaveData waveData;
    private TouchHandler touchHandler;
    private GestureDetectorCompat doubleTapDetector;

    /**
     * Viewport
     * **************************************************************************************
     */
    public double duration = 0.0;
    /**
     * First visible time of the viewport, in the same units as duration. Every change path clamps
     * it to the range from 0 to duration minus the visible span.
     */
    public double viewStart = 0.0;
    /**
     * Horizontal pixels drawn per data point; onDraw advances x by this amount for each point. For
     * example, at 2.0 each point takes two pixels.
     */
    public float zoom = 1.0f;

    /**
     * Drag / throw
     * **************************************************************************************
     */
    private FlingRunnable flinger;

    /**
     * Scale / zoom
     * **************************************************************************************
     */
    private float maxScale = 3.0f;
    /**
     * Zoom at which the whole wave fills the view width, computed in refreshScale. For example, a
     * width of 1080 and 4320 points give 0.25.
     */
    private float minScale = 1;
    /**
     * Wave time under the pinch focus, taken on the first zoom step after scaling is set and
     * reused for the rest of the gesture.
     */
    private double scaleAnchor;
    private ZoomAnimation zoomAnimator;
    /**
     * Set by beginScaling and by each ZoomAnimation; the next scaleWave that changes zoom clears
     * it after recording scaleAnchor.
     */
    boolean scaling;

    /**
     * Ruler
     * **************************************************************************************
     */
    private TextPaint labelPaint;
    /**
     * Full text line height, from ascent to descent; onDraw uses it to place label baselines below
     * the ruler ticks.
     */
    private float labelHeight;
    private int rulerHeight = 24;
    private int minLabelSpacing = 72;
    private ViewportListener viewportListener;

    public WaveFormView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public WaveFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public WaveFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaveFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Builds the paints, touch handler and double-tap detector from XML attributes. Each attribute
     * falls back to the same default used when attrs is null, so every constructor ends in the
     * same state.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        int rulerLabelColor = 0xFF000000;
        int timeMarkerWidth = 2;
        int rulerLabelSize = 24;
        int timeMarkerColor = 0xFF000000;
        int waveColor = 0xFF000000;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveFormView);
            // The style indices must match the order of R.styleable.WaveFormView. The
            // second argument is the fallback when the attribute is absent.
            maxScale = a.getFloat(R.styleable.WaveFormView_maxScale, 3);
            waveColor = a.getColor(R.styleable.WaveFormView_waveColor, 0xFF000000);
            rulerLabelColor = a.getColor(R.styleable.WaveFormView_rulerLabelColor, 0xFF000000);
            rulerLabelSize = a.getDimensionPixelSize(R.styleable.WaveFormView_rulerLabelSize, 24);
            timeMarkerColor = a.getColor(R.styleable.WaveFormView_timeMarkerColor, 0xFF000000);
            timeMarkerWidth = a.getDimensionPixelSize(R.styleable.WaveFormView_timeMarkerWidth, 2);
            rulerHeight = a.getDimensionPixelSize(R.styleable.WaveFormView_rulerHeight, 24);
            minLabelSpacing = a.getDimensionPixelSize(R.styleable.WaveFormView_minLabelSpacing, 72);
            a.recycle();
        }

        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setStrokeWidth(0);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(rulerLabelColor);
        labelPaint.setTextSize(rulerLabelSize);
        // The ascent is negative, so descent minus ascent gives the full text height.
        labelHeight = Math.abs(labelPaint.descent() - labelPaint.ascent());

        tickPaint = new Paint();
        tickPaint.setColor(timeMarkerColor);
        tickPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tickPaint.setStrokeWidth(timeMarkerWidth);

        touchHandler = new TouchHandler(context, this);

        // A separate detector that only handles double taps; it is fed in onTouchEvent after the
        // drag logic.
        doubleTapDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener());
        doubleTapDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                float x = event.getX();
                // Double tap cycles the zoom: below the midpoint it goes to the midpoint, from the
                // midpoint up to maxScale it goes to maxScale, otherwise it returns to 1. With
                // maxScale 3 the midpoint is 2, so the cycle runs 1 to 2 to 3 and back to 1. A
                // target of 1 is clamped to minScale when minScale is larger.
                float mid = (maxScale + 1) / 2;

                if (zoom < mid) {
                    zoomAt(mid, x);
                } else if (zoom >= mid && zoom < maxScale) {
                    zoomAt(maxScale, x);
                } else {
                    zoomAt(1, x);
                }

                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Wave model
     * **************************************************************************************
     */
    public void setWave(WaveData waveData) {
        // A null wave is ignored, so the previous wave and viewport stay as they are.
        if (waveData == null) {
            return;
        }

        this.waveData = waveData;

        int sampleRate = waveData.sampleRate;
        int timeBase = waveData.timeBase;

        // duration is derived from the point count and the wave's rate fields; every end clamp
        // compares against it.
        duration = TimeScale.durationOf(waveData.pointCount, sampleRate, timeBase);

        // This must run before reporting the viewport, so zoom is already clamped to the new
        // minScale, and the start then kept inside the new wave.
        refreshScale();
        viewStart = clampStart(viewStart, sampleRate, timeBase);

        // Before the first layout the measured width is 0, so nothing is reported yet;
        // onSizeChanged reports the viewport later.
        int w = getMeasuredWidth();
        if (viewportListener != null && w > 0) {
            double viewDuration = TimeScale.pixelsToSeconds(w, waveData.sampleRate, waveData.timeBase, zoom);
            viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
        }

        invalidate();
    }

    public double getEndViewSeconds() {
        // Reads waveData directly, so this must only be called after setWave has supplied a wave.
        double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), waveData.sampleRate, waveData.timeBase, zoom);
        return viewStart + viewDuration;
    }

    /**
     * Scaling / Zooming
     * **************************************************************************************
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width sets minScale, so a resize recalculates it and clamps the current zoom into
        // the new range.
        refreshScale();

        if (viewportListener != null && w > 0 && waveData != null) {
            double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), waveData.sampleRate, waveData.timeBase, zoom);
            viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
        }
    }

    private void refreshScale() {
        int w = getMeasuredWidth();
        if (waveData != null && w > 0) {
            // Example: a 1000 px view with 4000 points gives a minScale of 0.25. If minScale ends
            // up above maxScale, clampZoom returns minScale because that check comes first.
            minScale = w / (float) waveData.pointCount;
            zoom = clampZoom(zoom);
        }
    }

    public float getMaxScale() {
        return this.maxScale;
    }

    public float getMinScale() {
        return this.minScale;
    }

    /**
     * Drag / throw
     * **************************************************************************************
     */
    @Override
    public final void scrollWave(float dx) {
        if (waveData == null) return;
        // While a pinch is active, drag deltas are dropped so the two gestures do not move the
        // viewport at the same time.
        if (touchHandler.gestureDetector.isInProgress()) return;

        int sampleRate = waveData.sampleRate;
        int timeBase = waveData.timeBase;

        if (dx == 0) {
            return;
        }

        // The delta is negated, so moving the finger right (positive dx) moves viewStart earlier.
        // The end is clamped before the start, so when the wave is shorter than the view,
        // viewStart ends at 0.
        double dt = TimeScale.pixelsToSeconds(-dx, sampleRate, timeBase, zoom);
        double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), sampleRate, timeBase, zoom);
        viewStart = viewStart + dt;

        if (viewStart + viewDuration > duration) {
            viewStart = duration - viewDuration;
        }

        if (viewStart < 0) {
            viewStart = 0;
        }

        if (viewportListener != null) {
            viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
        }

        invalidate();
    }

    @Override
    public final void flingWave(float startX, float startVelocity) {
        // Each fling replaces the previous runnable. stopFling aborts only the one held here.
        flinger = new FlingRunnable(getContext());
        flinger.start((int) startX, (int) startVelocity);
    }

    @Override
    public final void beginScaling() {
        scaling = true;
    }

    @Override
    public final void scaleWave(float scaleFactor, float focusX) {
        if (waveData == null) return;

        // The requested factor is applied to the current zoom and clamped. If clamping leaves zoom
        // unchanged, for example when already at maxScale, nothing moves and nothing is reported.
        float newZoom = zoom * scaleFactor;
        newZoom = clampZoom(newZoom);

        if (newZoom != zoom) {
            int sampleRate = waveData.sampleRate;
            int timeBase = waveData.timeBase;

            int start = 0;
            // With start at 0, the pixel term is focusX times (1 minus zoom). At zoom 1 it is 0,
            // so the anchor equals viewStart.
            if (scaling) {
                // note the viewport position at the scale anchor point, at the zoom before this step
                scaleAnchor = viewStart + TimeScale.pixelsToSeconds(focusX - (focusX - start) * zoom, sampleRate, timeBase, zoom);
                scaling = false;
            }
            zoom = newZoom;
            // Recomputes the same focus term at the new zoom. Subtracting it from the fixed anchor
            // gives a viewStart for the new scale, which is then clamped to the wave.
            double focusPositionSeconds = TimeScale.pixelsToSeconds(focusX - (focusX - start) * zoom, sampleRate, timeBase, zoom);
            viewStart = scaleAnchor - focusPositionSeconds;
            viewStart = clampStart(viewStart, sampleRate, timeBase);

            if (viewportListener != null) {
                double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), sampleRate, timeBase, zoom);
                viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
            }

            invalidate();
        }
    }

    @Override
    public final void endScaling() {
        if (waveData == null) return;
        // A final clamp when a gesture or animation ends leaves the viewport inside the wave at
        // the final zoom.
        viewStart = clampStart(viewStart, waveData.sampleRate, waveData.timeBase);
        invalidate();
    }

    /**
     * API
     * **************************************************************************************
     */
    public void setScale(float scale) {
        if (waveData == null) {
            return;
        }

        int sampleRate = waveData.sampleRate;
        int timeBase = waveData.timeBase;

        // Jumps straight to the clamped scale without animation or focus point, keeping the
        // current viewStart unless it now runs past the end.
        zoom = clampZoom(scale);
        viewStart = clampStart(viewStart, sampleRate, timeBase);

        if (viewportListener != null) {
            double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), sampleRate, timeBase, zoom);
            viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
        }

        invalidate();
    }

    public final void zoomAt(float scale, float focusX) {
        if (waveData == null) {
            return;
        }
        // Each call starts a new animation from the current zoom. This replaces the reference used
        // by stopZoom but does not cancel an animation already posted.
        zoomAnimator = new ZoomAnimation(zoom, scale, focusX);
        post(zoomAnimator);
    }

    private double clampStart(double viewStart, int sampleRate, int timeBase) {
        // The visible span depends on the current zoom, so zoom must be clamped before this is
        // called for the result to match the final viewport.
        double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), sampleRate, timeBase, zoom);
        if (viewStart + viewDuration > duration) {
            viewStart = duration - viewDuration;
        }
        if (viewStart < 0) {
            viewStart = 0;
        }
        return viewStart;
    }

    private float clampZoom(float z) {
        if (z < minScale) {
            z = minScale;
        } else if (z > maxScale) {
            z = maxScale;
        }

        // The stroke width is tied to the zoom, rounded up, so each point's line fills the pixels
        // up to the next point. For example, a zoom of 2.3 gives a stroke of 3 px.
        float strokeWidth = (int) Math.ceil(z);
        if (strokeWidth < 0) strokeWidth = 0;
        wavePaint.setStrokeWidth(strokeWidth);

        return z;
    }

    /**
     * User interaction
     * **************************************************************************************
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The view claims the whole gesture from its parent on touch down, so a scrolling
                // container does not take over horizontal drags, and releases it on up or cancel.
                ViewParent p = getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(true);
                }

                // Any new touch stops a running fling or zoom animation before the new gesture is
                // handled.
                stopFling();
                stopZoom();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent p = getParent();
                if (p != null) {
                    p.requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }

        TouchHandler handler = touchHandler;
        // The scale detector sees every event first, so its in-progress state is current when
        // scrollWave checks it during ACTION_MOVE.
        handler.gestureDetector.onTouchEvent(ev);

        // keep track of the pointer that drives the drag
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handler.activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == handler.activePointerId) {
                    // the active pointer went up, continue with another one
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    handler.activePointerId = ev.getPointerId(newPointerIndex);
                    handler.lastTouchX = ev.getX(newPointerIndex);
                    handler.lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // When no pointer is active, the lookup uses pointer id 0.
        handler.activePointerIndex = ev.findPointerIndex(handler.activePointerId != -1 ? handler.activePointerId : 0);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new tracker is obtained for each gesture. It is recycled on up or cancel.
                handler.velocityTracker = VelocityTracker.obtain();
                if (handler.velocityTracker != null) {
                    handler.velocityTracker.addMovement(ev);
                }
                handler.lastTouchX = handler.getActiveX(ev);
                handler.lastTouchY = handler.getActiveY(ev);
                handler.dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                if (handler.dragging && handler.velocityTracker != null) {
                    handler.lastTouchX = handler.getActiveX(ev);
                    handler.lastTouchY = handler.getActiveY(ev);
                    handler.velocityTracker.addMovement(ev);
                    // Units of 1000 give velocity in pixels per second.
                    handler.velocityTracker.computeCurrentVelocity(1000);
                    float vX = handler.velocityTracker.getXVelocity();
                    float vY = handler.velocityTracker.getYVelocity();
                    // A fling starts when the faster axis reaches the minimum, but only the
                    // horizontal velocity is passed on, negated to match the scroll direction used
                    // in scrollWave.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= handler.minimumVelocity) {
                        handler.callbacks.flingWave(handler.lastTouchX, -vX);
                    }
                }
                if (handler.velocityTracker != null) {
                    handler.velocityTracker.recycle();
                    handler.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = handler.getActiveX(ev);
                float y = handler.getActiveY(ev);
                float dx = x - handler.lastTouchX;
                float dy = y - handler.lastTouchY;
                if (!handler.dragging) {
                    // The drag only starts once the finger has moved at least touchSlop from the
                    // last point. From then on each move scrolls by its x delta and updates the
                    // last point.
                    handler.dragging = Math.sqrt(dx * dx + dy * dy) >= handler.touchSlop;
                }
                if (handler.dragging) {
                    handler.callbacks.scrollWave(dx);
                    handler.lastTouchX = x;
                    handler.lastTouchY = y;
                    if (handler.velocityTracker != null) {
                        handler.velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (handler.velocityTracker != null) {
                    handler.velocityTracker.recycle();
                    handler.velocityTracker = null;
                }
                break;
        }

        // The double-tap detector runs after drag handling. Returning true keeps this view
        // receiving the rest of the gesture.
        doubleTapDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending runnables are stopped so they do not keep posting after the view leaves the
        // window.
        stopFling();
        stopZoom();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (waveData == null) return;

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int sampleRate = waveData.sampleRate;
        int timeBase = waveData.timeBase;
        int sampleType = waveData.bitsPerSample;
        List<Integer> waveValues = waveData.peaks;
        int sampleCount = waveData.pointCount;
        // Eight-bit peaks are scaled by 256 below, so both sample sizes share the 16-bit drawing
        // math.
        boolean byteData = sampleType == 8;

        int lastX = -1;
        int waveStart = 0;
        // The first point drawn is the viewStart converted to a point index. For example, 1.5 with
        // sampleRate 44100 and timeBase 441 gives index 150.
        int startSampleOffset = (int) (viewStart * sampleRate / timeBase);
        int sample = startSampleOffset;

        // One peak pair per step, with x advancing by zoom. The loop stops at the right edge or at
        // the end of the data.
        for (float x = 0; x < w && sample >= 0 && sample < sampleCount; x += zoom, sample++) {
            int ix = (int) x;

            // When zoom is below 1, several points round to the same pixel column. Only the first
            // is drawn. For example, at 0.5 points 0 and 1 both land on column 0, so point 1 is
            // skipped.
            if (ix == lastX) {
                continue;
            }

            lastX = ix;

            // peaks holds pairs, so point n reads its min from index 2n and its max from index 2n
            // plus 1.
            int minI = byteData ? waveValues.get(sample * 2) * 256 : waveValues.get(sample * 2);
            int maxI = byteData ? waveValues.get(sample * 2 + 1) * 256 : waveValues.get(sample * 2 + 1);

            // shift from -/+ to zero-based
            minI += 32768;
            maxI += 32768;

            // shift from 16bit to view based
            int minY = h - minI * h / 65536;
            int maxY = h - maxI * h / 65536;

            // adjustment for zero amplitude after shown pixel size conversion
            if (minI == 32768) {
                minY++;
                maxY--;
            }

            // Worked example with h = 200: min -32768 shifts to 0 and gives y 200, the bottom; max
            // 32767 shifts to 65535 and gives y 0, the top. A silent point at 0 shifts to 32768
            // and gives y 100, widened to 101 and 99.
            canvas.drawLine(waveStart + ix, minY, waveStart + ix, maxY, wavePaint);
        }

        //region tick marks
        int labelMultiplier = 1;
        // The loop below stops only at the first interval, times the current multiplier, whose
        // pixel width reaches minLabelSpacing.
        int tickIndex = 0;
        int tickInterval; // interval with width/space for label

        // first interval wide enough for a label, in seconds, then in minutes and so on
        while (true) {
            if (tickIndex >= tickIntervals.length) {
                tickInterval = tickIntervals[tickIntervals.length - 1];
                break;
            }
            // Converts the candidate interval to pixels at the current zoom to test whether a
            // label fits.
            tickInterval = tickIntervals[tickIndex] * labelMultiplier;
            double intervalWidth = TimeScale.secondsToPixels(tickInterval, sampleRate, timeBase, zoom);
            if (intervalWidth >= minLabelSpacing) {
                break;
            }

            int nextIndex = tickIndex + 1;
            if (nextIndex == tickIntervals.length) {
                // Once the seconds table is used up, every step is tried again times 60, and then
                // times 3600.
                labelMultiplier *= 60;
                tickIndex = 0;
                continue;
            }
            tickIndex = nextIndex;
        }

        int tickWidth = 0;
        int firstTick = 0;
        {
            double thisTick = this.viewStart;
            if (tickInterval != 0) {
                boolean neg = thisTick < 0;
                if (neg) {
                    thisTick = -thisTick;
                }
                int t = (int) Math.ceil(thisTick);
                // Rounds viewStart up to the next multiple of the interval. For example, viewStart
                // 12.3 with interval 5 gives t = 13, then (13 + 4) / 5 × 5 = 15. A negative start
                // is mirrored the same way.
                firstTick = ((t + tickInterval - 1) / tickInterval) * tickInterval;
                if (neg) {
                    firstTick = -firstTick;
                }
            }
            // Pixel offset of the first tick from the left edge; in the example above, 2.7 time
            // units converted at the current zoom.
            tickWidth = TimeScale.secondsToPixels(firstTick - this.viewStart, sampleRate, timeBase, zoom);
        }

        {
            int tickStart = firstTick;
            int thisTick = tickStart;

            while (true) {
                // Each tick's pixel position is measured from the first tick, so rounding errors
                // do not add up from tick to tick.
                int tickPx = tickWidth + TimeScale.secondsToPixels(thisTick - tickStart, sampleRate, timeBase, zoom);
                if (tickPx >= w) {
                    break;
                }

                // No tick or label is drawn at time 0.
                if (thisTick != 0) {
                    canvas.drawLine(tickPx, 0, tickPx, rulerHeight, tickPaint);

                    // Labels are always whole numbers with an s suffix, even after the minute
                    // multiplier, so a one-minute step reads 60s, 120s and so on.
                    String label = thisTick + "s";
                    float labelWidth = labelPaint.measureText(label);
                    float labelStart = tickPx - (labelWidth / 2);
                    canvas.drawText(label, labelStart, rulerHeight + labelHeight, labelPaint);
                }

                thisTick = thisTick + tickInterval;
            }
        }
    }

    /**
     * Animation
     * **************************************************************************************
     */
    final class FlingRunnable implements Runnable {
        final ScrollerCompat scroller;
        /**
         * Touch x at the fling start. run measures the scroller's travel from this value.
         */
        int lastX;

        public FlingRunnable(Context context) {
            scroller = ScrollerCompat.create(context);
        }

        /**
         * Sets up the scroller in pixel space and posts the first frame. Without wave data the
         * scroller is never flung, and the first run returns right away.
         */
        public void start(int startX, int startVelocityX) {
            this.lastX = startX;

            if (waveData != null) {
                int sampleRate = waveData.sampleRate;
                int timeBase = waveData.timeBase;

                // Content width in pixels is the point count times zoom. For example, 2000 points
                // at zoom 1 give 2000 px.
                int w = (int) (waveData.pointCount * zoom);
                int minOffset = startX < 0 ? 0 : startX;
                // Continuing that example with a 1000 px view and startX 300: 2000 − 700 = 1300,
                // the maxOffset. The minOffset is startX itself, here 300.
                int x = w - (getMeasuredWidth() - startX);
                if (x < 0) {
                    x = 0;
                }
                int maxOffset = x;

                // convert from seconds to pixels
                int viewStartPx = TimeScale.secondsToPixels(viewStart, sampleRate, timeBase, zoom);
                // The scroller position starts at viewStart in pixels plus the touch x, inside the
                // range set by the min and max offsets above.
                int startXPx = viewStartPx + startX;

                scroller.fling(startXPx, 0, startVelocityX, 0, minOffset, maxOffset, 0, 0);
            }

            post(this);
        }

        @Override
        public void run() {
            // Stops when the scroller is aborted or finished, or when no wave is set. Nothing
            // reposts after that.
            if (scroller.isFinished() || waveData == null) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                // dx is the distance from the fling's start x, not from the previous frame.
                int dx = newX - lastX;

                int sampleRate = waveData.sampleRate;
                int timeBase = waveData.timeBase;

                // convert from pixels to seconds
                double newStart = TimeScale.pixelsToSeconds(dx, sampleRate, timeBase, zoom);
                // The time from that distance becomes viewStart directly. Only the lower bound 0
                // is applied here.
                if (newStart < 0) {
                    newStart = 0;
                }
                if (viewStart != newStart) {
                    viewStart = newStart;

                    if (viewportListener != null) {
                        double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), sampleRate, timeBase, zoom);
                        viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
                    }

                    invalidate();
                }

                // Reposts each animation frame on newer platforms and at about 60 frames per
                // second otherwise, until computeScrollOffset reports the fling is done.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    postOnAnimation(this);
                } else {
                    postDelayed(this, 1000 / 60);
                }
            }
        }
    }

    private void stopFling() {
        if (flinger != null) {
            flinger.scroller.abortAnimation();
            flinger = null;
        }
    }

    /**
     * Smooth zoom animator.
     * **************************************************************************************
     */
    final class ZoomAnimation implements Runnable {

        private final float pivotX;
        private final float startZoom;
        private final float targetZoom;
        /**
         * Eases the zoom in and out over the animation. At the halfway time the interpolated
         * fraction is 0.5.
         */
        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final long startTime = System.currentTimeMillis();

        boolean cancelled;

        public ZoomAnimation(float start, float target, float pivotX) {
            this.pivotX = pivotX;
            this.startZoom = start;
            this.targetZoom = target;
            // Setting scaling makes the first scaleWave step record the anchor under pivotX, so
            // the whole animation zooms around that point.
            WaveFormView.this.scaling = true;
        }

        @Override
        public final void run() {
            // 200ms animation duration
            long duration = 200;
            // Fraction of the 200 ms elapsed, capped at 1. For example, 100 ms gives 0.5.
            float time = Math.min(1f, (System.currentTimeMillis() - startTime) * 1f / duration);
            float interpolated = interpolator.getInterpolation(time);
            float zoom = startZoom + (targetZoom - startZoom) * interpolated;
            // scaleWave multiplies the current zoom by its factor, so dividing the target by the
            // live zoom makes the product equal the interpolated target. For example, a target of
            // 2.0 at a current 1.6 gives 1.25.
            float deltaZoom = zoom / WaveFormView.this.zoom;
            scaleWave(deltaZoom, pivotX);
            // A cancelled animation still applies the step already due and then ends through
            // endScaling.
            if (interpolated < 1 && !cancelled) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    postOnAnimation(this);
                } else {
                    postDelayed(this, 1000 / 60);
                }
            } else {
                // endScaling clamps viewStart once more at the final zoom.
                endScaling();
            }
        }
    }

    private void stopZoom() {
        if (zoomAnimator != null) {
            // Cancelling only sets a flag, so the animation finishes on its next scheduled run.
            zoomAnimator.cancelled = true;
            zoomAnimator = null;
        }
    }

    /**
     * Other
     */
    public void setWaveFormListener(ViewportListener viewportListener) {
        this.viewportListener = viewportListener;
    }

    public void setStartTime(double viewStart) {
        // The new start is stored without clamping. It is reported and drawn only when a wave is
        // set; otherwise it stays until setWave clamps it.
        this.viewStart = viewStart;
        if (waveData != null) {
            int sampleRate = waveData.sampleRate;
            int timeBase = waveData.timeBase;

            if (viewportListener != null) {
                double viewDuration = TimeScale.pixelsToSeconds(getMeasuredWidth(), sampleRate, timeBase, zoom);
                viewportListener.onViewportChanged(viewStart, viewStart + viewDuration);
            }

            invalidate();
        }
    }
}
