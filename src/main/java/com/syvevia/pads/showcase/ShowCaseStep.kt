package com.syvevia.pads.showcase

import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * One step of the tutorial overlay: the target shows through a hole in the dim layer, with a text
 * box below it (above it when it sits in the lower half). A tap on the target ends the step.
 */
open class ShowCaseStep(private val target: View, private val title: String, private val subtitle: String?) {

    private val rect = RectF()
    private var showCase: OpalaShowCaseView? = null
    private var textBox: OpalaShowCaseTextBox? = null

    fun show(showCase: OpalaShowCaseView) {
        this.showCase = showCase
        val targetLocation = IntArray(2)
        val origin = IntArray(2)
        target.getLocationInWindow(targetLocation)
        showCase.getLocationInWindow(origin)
        val left = (targetLocation[0] - origin[0]).toFloat()
        val top = (targetLocation[1] - origin[1]).toFloat()
        rect.set(left, top, left + target.width, top + target.height)
        showCase.overlayImageView.setRect(RectF(rect))

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        if (rect.centerY() < showCase.height / 2f) {
            params.topMargin = rect.bottom.toInt()
        } else {
            params.gravity = Gravity.BOTTOM
            params.bottomMargin = showCase.height - rect.top.toInt()
        }
        textBox = OpalaShowCaseTextBox(showCase.context).apply {
            setTitle(title)
            setSubtitle(subtitle)
            layoutParams = params
        }
        showCase.addView(textBox)
    }

    fun hide() {
        showCase?.removeView(textBox)
        showCase?.overlayImageView?.setRect(null)
        textBox = null
    }

    fun hitTest(event: MotionEvent): Boolean = rect.contains(event.x, event.y)
}
