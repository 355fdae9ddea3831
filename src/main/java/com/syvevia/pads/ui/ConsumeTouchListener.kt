package com.syvevia.pads.ui

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener that consumes every event, so nothing reaches the views underneath.
 */
internal object ConsumeTouchListener : View.OnTouchListener {
    /**
     * Returning true also skips v's own onTouchEvent, so its click handlers never fire.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
