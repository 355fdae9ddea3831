/*
 * RelativeLayout with no added behavior, usable only through the XML attribute constructor.
 */
package com.syvevia.pads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PreloadView extends RelativeLayout {

    public PreloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
