/*
 * An image view that the user drags horizontally: touch down, move, and up or cancel are forwarded
 * to a DragListener as raw screen X positions, and pressing the view also takes focus. Repeated
 * key-down events are counted until a key is released. When a listener is set, the D-pad left,
 * right and center keys are consumed, and every other key falls through to the image view.
 */
package com.syvevia.pads.createkit.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class MarkerView extends AppCompatImageView {

    private DragListener listener;
    private int keyPressCount;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        keyPressCount = 0;
        listener = null;
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // Raw X is in screen coordinates, so positions stay comparable while the marker
                // itself is moved by the listener.
                if (listener != null )listener.onPress(event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onRelease();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onMove(this, event.getRawX());
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gain, int direction, Rect rect) {
        super.onFocusChanged(gain, direction, rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        keyPressCount += 1;
        // keyPressCount grows with each repeated key-down and resets only in onKeyUp; for example,
        // on the fifth press count is 1 + 5/2 = 3 and the square root is about 1.73.
        int count = 1 + keyPressCount / 2;
        double multiplier = Math.sqrt(count);
        
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            }
        }
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        
        // Releasing any key restarts the repeat count, so the next press begins again at count 1.
        keyPressCount = 0;
        return super.onKeyUp(keyCode, event);
    }

    public interface DragListener {
        void onPress(float posX);
        void onMove(MarkerView marker, float posX);
        void onRelease();
    }
}
