package com.syvevia.pads.createkit.waveform.drag;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Drag state of a view: the pointer that drives the drag, its last position, and the area where
 * a drag may start (empty until the view sets it). The view feeds it the events.
 */
public class DragHelper {
    public final DragCallback callback;
    public final int touchSlop;
    public final RectF bounds = new RectF();
    public int activePointerId = -1;
    public int pointerIndex;
    public float lastTouchX;
    public float lastTouchY;
    public boolean isDragging;

    public DragHelper(Context context, DragCallback callback) {
        this.callback = callback;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float getTouchX(MotionEvent event) {
        return pointerIndex >= 0 ? event.getX(pointerIndex) : event.getX();
    }

    public float getTouchY(MotionEvent event) {
        return pointerIndex >= 0 ? event.getY(pointerIndex) : event.getY();
    }
}
