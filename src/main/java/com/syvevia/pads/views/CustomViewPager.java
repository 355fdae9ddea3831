/*
 * ViewPager whose swiping can be switched off at runtime.
 */
package com.syvevia.pads.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
        // Paging starts enabled, so by default the pager acts like a plain ViewPager.
        pagingEnabled = true;
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the short-circuit means super never sees the event, so swipes are neither
        // consumed nor intercepted from children.
        return pagingEnabled && super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
    public void setPagingEnabled(boolean enabled){
        pagingEnabled = enabled;
    }
}
