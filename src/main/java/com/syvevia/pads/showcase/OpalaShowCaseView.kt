package com.syvevia.pads.showcase

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * OpalaShowCaseView
 * A guide to show stepwise tutorial to user. Works to form an overlay over the entire screen
 */
class OpalaShowCaseView : FrameLayout {
    
    private lateinit var activity: Activity
    private var steps: ArrayList<ShowCaseStep> = arrayListOf()
    private var currentStep: ShowCaseStep? = null
    lateinit var overlayImageView: OverlayImageView
        private set
    private var container: ViewGroup? = null

    constructor(context: Context) : super(context) {
        // The context must be an Activity; any other context throws ClassCastException here.
        setup(context as Activity)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(context as Activity)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context as Activity)
    }

    // ----- INIT -----
    private fun setup(activity: Activity) {
        this.activity = activity
        isClickable = true
        // Every touch is consumed, so nothing beneath the overlay reacts; only an ACTION_DOWN that
        // passes the step's hitTest advances.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // depending on the definition of hittest, a step can be advanced.
                currentStep?.apply {
                    if (hitTest(event)) {
                        advance()
                    }
                }
            }
            return@setOnTouchListener true
        }
    }

    fun advance() {
        // The current step is hidden before checking for more, so the last step is also hidden
        // when the overlay removes itself.
        currentStep?.hide()

        // check if waypoints are clear.
        if (steps.isEmpty()) {
            // if yes, kill the showcase.
            container?.removeView(this)
            return
        }
        // if no, show the next waypoint
        else {
            // Steps are taken from the front of the caller's own list, which ends up empty.
            currentStep = steps.removeAt(0)
            currentStep?.show(this)
        }
    }

    /**
     * Shows the first ShowCaseStep in the ArrayList.
     */
    fun showSteps(steps: ArrayList<ShowCaseStep>) {
        this.steps = steps

        // code for the entire layout, anywhere on the screen.
        // set it up once and reuse it every time the effect is brought up.
        activity.findViewById<View>(android.R.id.content)
            .let { it as ViewGroup }
            .let { it.parent }
            .parent
            .let { it as ViewGroup? }
            .apply {
                // This is the grandparent of android.R.id.content; if it is null, the overlay is
                // never attached.
                container = this
            }

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // add to the layout
        container?.addView(this)

        // A new OverlayImageView is created and added on each call.
        overlayImageView = OverlayImageView(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }

        this.addView(overlayImageView)

        // advance to first step
        advance()
    }
}
