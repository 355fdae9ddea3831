/*
 * Draws a compact min/max peak waveform of a WaveData as one vertical line per pixel column, and
 * paints samples inside the selection range with the stroke paint. Touches are tracked on the
 * DragHelper's fields through an active pointer and a slop threshold. Once a drag starts, each
 * horizontal delta goes to onDrag, which converts it with TimeScale into a thumb position clamped
 * to the track length. pixelsPerSample, which both drawing and dragging use, is recomputed by
 * setWave and onSizeChanged. It is set only once wave data and a positive measured width both
 * exist.
 */
package com.syvevia.pads.createkit.waveform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.syvevia.pads.R;
import com.syvevia.pads.createkit.waveform.drag.DragCallback;
import com.syvevia.pads.createkit.waveform.drag.DragHelper;

import java.util.List;

public class WaveFormThumbView extends View implements DragCallback {

    private Paint fillPaint, strokePaint;
    private WaveData waveData;
    private float pixelsPerSample;
    private double trackLength = 0, thumbPosition = 0, thumbSize = 0;
    private DragHelper dragHelper;
    private DragThumbListener dragThumbListener;
    private int selectionStart, selectionEnd;

    public WaveFormThumbView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initPaints(context, attrs);
    }

    public WaveFormThumbView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs) {

        int fillColor = Color.BLACK;
        int strokeColor = Color.GRAY;

        if (attrs != null) {

            // Colours fall back to black fill and gray stroke when the attributes are absent; the
            // TypedArray must be recycled after reading.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveFormThumbView);

            fillColor = a.getColor(R.styleable.WaveFormThumbView_thumbFillColor, fillColor);
            strokeColor = a.getColor(R.styleable.WaveFormThumbView_thumbStrokeColor, strokeColor);

            a.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(0);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(0);

        // The helper receives this view as its callback; onTouchEvent later reaches onDrag through
        // helper.callback.
        dragHelper = new DragHelper(context, this);
    }

    public void setWave(WaveData waveData) {

        // A null wave is ignored, so the previous wave and its track length remain in place.
        if (waveData == null) return;
        this.waveData = waveData;

        int start = waveData.start;
        int end = waveData.end;

        trackLength = TimeScale.toLength(waveData.pointCount, start, end);
        updateScale();

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {

        updateScale();
    }

    private void updateScale() {

        int width = getMeasuredWidth();
        if (waveData == null || width <= 0) return;

        // Example: a width of 300 and 1200 points give 0.25 pixels per sample.
        pixelsPerSample = (float) width / waveData.pointCount;
        applyStrokeWidth(pixelsPerSample);
    }

    private void applyStrokeWidth(float strokeWidth) {

        // Rounding up makes each line at least one whole pixel wide whenever the ratio is
        // positive; 0.25 becomes 1 and 2.3 becomes 3.
        strokeWidth = (int) Math.ceil(strokeWidth);
        if (strokeWidth < 0) strokeWidth = 0;
        fillPaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                // This stops a scrolling parent from taking over the gesture until up or cancel
                // releases it again.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        DragHelper helper = dragHelper;
        int action = event.getActionMasked();

        // Keep track of the pointer that drives the drag
        if (action == MotionEvent.ACTION_CANCEL) {
            helper.activePointerId = -1;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int actionIndex = event.getActionIndex();
            if (event.getPointerId(actionIndex) == helper.activePointerId) {
                // When the driving pointer lifts, the other of the first two pointers takes over,
                // and its position becomes the new reference so dx does not jump.
                int newIndex = actionIndex == 0 ? 1 : 0;
                helper.activePointerId = event.getPointerId(newIndex);
                helper.lastTouchX = event.getX(newIndex);
                helper.lastTouchY = event.getY(newIndex);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            helper.activePointerId = event.getPointerId(0);
        } else if (action == MotionEvent.ACTION_UP) {
            helper.activePointerId = -1;
        }
        // With no active pointer, the index of pointer id 0 is used instead.
        helper.pointerIndex = event.findPointerIndex(helper.activePointerId != -1 ? helper.activePointerId : 0);

        if (action == MotionEvent.ACTION_DOWN) {
            helper.lastTouchX = helper.getTouchX(event);
            helper.lastTouchY = helper.getTouchY(event);
            helper.isDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = helper.getTouchX(event);
            float y = helper.getTouchY(event);
            float dx = x - helper.lastTouchX;
            float dy = y - helper.lastTouchY;
            // Start dragging once the touch has moved past the slop inside the bounds
            if (!helper.isDragging) {
                // A drag starts only if the last touch point lies inside helper.bounds and the
                // distance moved reaches touchSlop. Until then lastTouch stays at the down point,
                // so the distance accumulates; for example, dx 6 and dy 8 give 10.
                helper.isDragging = helper.bounds.contains(helper.lastTouchX, helper.lastTouchY)
                        && Math.sqrt(dx * dx + dy * dy) >= helper.touchSlop;
            }
            if (helper.isDragging) {
                // Only the horizontal delta is passed on; vertical movement only counts toward the
                // slop.
                helper.callback.onDrag(dx);
                helper.lastTouchX = x;
                helper.lastTouchY = y;
            }
        }

        // Every event is consumed so the whole gesture stays with this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (waveData == null) return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float x = 0;
        int lastX = -1;
        int n = 0;
        List<Integer> wavSamples = waveData.peaks;
        int nbSamples = waveData.pointCount;
        boolean is8Bit = waveData.bitsPerSample == 8;

        // x advances by pixelsPerSample for each point, and only the first point landing in a
        // pixel column is drawn; at 0.25 pixels per sample, every fourth point is drawn.
        while (x < width && n >= 0 && n < nbSamples) {
            if ((int) x != lastX) {
                lastX = (int) x;
                // Peaks hold a min,max pair per point at indices 2n and 2n+1. 8-bit values are
                // scaled by 256 to the 16-bit range, then shifted by 32768 into 0..65535.
                int minPeak = (is8Bit ? (wavSamples.get(n * 2) * 256) : wavSamples.get(n * 2)) + 32768;
                int maxPeak = (is8Bit ? (wavSamples.get(n * 2 + 1) * 256) : wavSamples.get(n * 2 + 1)) + 32768;
                // Larger values map nearer the top; with a height of 100, a peak of 49152 gives
                // 100 - 4915200/65536 = 25.
                int top = (height - (minPeak) * height / 65536);
                int bottom = (height - (maxPeak) * height / 65536);
                // The selection covers point indices from selectionStart to selectionEnd, both
                // ends included.
                canvas.drawLine(lastX, top, lastX, bottom, (n >= selectionStart && n <= selectionEnd) ? strokePaint : fillPaint);
            }
            x += pixelsPerSample;
            n++;
        }
    }

    @Override
    public final void onDrag(float dx) {

        if (waveData == null) return;
        int start = waveData.start;
        int end = waveData.end;

        // The upper clamp runs before the lower one, so if thumbSize exceeds trackLength the
        // position ends at 0.
        thumbPosition += TimeScale.pixelsToPosition(dx, start, end, pixelsPerSample);
        if (thumbPosition + thumbSize > trackLength) {
            thumbPosition = trackLength - thumbSize;
        }
        if (thumbPosition < 0) thumbPosition = 0;
    }

    public void setOnDragThumbListener(DragThumbListener onDragThumbListener) {
        dragThumbListener = onDragThumbListener;
    }

    /**
     * This interface declares no callbacks; setOnDragThumbListener only stores the instance.
     */
    public interface DragThumbListener {

    }
}
