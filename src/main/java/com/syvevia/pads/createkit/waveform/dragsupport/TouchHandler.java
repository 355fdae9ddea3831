/*
 * Holds the gesture state a view needs to turn touches into wave scrolls, flings and pinch zooms.
 * The owning view reads and writes the public fields: active pointer, last position, velocity
 * tracker and dragging flag. The scale detector built here calls beginScaling, scaleWave and
 * endScaling itself whenever it sees a pinch. touchSlop and minimumVelocity are the device's
 * scaled thresholds, in pixels and pixels per second.
 */
package com.syvevia.pads.createkit.waveform.dragsupport;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Touch state of a view that is dragged, flung and pinched: the pointer that drives the drag, its
 * last position and velocity, and a pinch detector that reports to the callbacks. The view feeds
 * it the events.
 */
public class TouchHandler {
    public final ScaleGestureDetector gestureDetector;
    public final TouchCallbacks callbacks;
    public final int touchSlop;
    public final int minimumVelocity;
    public int activePointerId = -1;
    public int activePointerIndex;
    public float lastTouchX;
    public float lastTouchY;
    public VelocityTracker velocityTracker;
    public boolean dragging;

    public TouchHandler(Context context, final TouchCallbacks callbacks) {
        this.callbacks = callbacks;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        gestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                callbacks.beginScaling();
                // Returning true tells the detector to go on recognising this pinch; returning
                // false would make it drop the gesture.
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so 1.1 means a 10% spread
                // since the last call; returning true resets that baseline.
                callbacks.scaleWave(detector.getScaleFactor(), detector.getFocusX());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                callbacks.endScaling();
            }
        });
    }

    /**
     * A negative activePointerIndex falls back to the event's first pointer; the same rule holds
     * for Y.
     */
    public float getActiveX(MotionEvent event) {
        return activePointerIndex >= 0 ? event.getX(activePointerIndex) : event.getX();
    }

    public float getActiveY(MotionEvent event) {
        return activePointerIndex >= 0 ? event.getY(activePointerIndex) : event.getY();
    }
}
