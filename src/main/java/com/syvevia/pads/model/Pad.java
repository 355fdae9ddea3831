package com.syvevia.pads.model;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * One pad of the pads screen (ids pad1..pad24). configPadInfo keeps a pad's settings from the
 * kit's info.txt and shows its colour.
 */
public class Pad extends AppCompatImageView {
    /**
     * Whether pads play their light animation; one setting for every pad.
     */
    public static boolean animate = true;

    public int type;
    public int group;
    public String color;
    public float lottieAlpha = 1.0f;

    public Pad(Context context) {
        super(context);
    }

    public Pad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setAnimationPreferences(boolean animate) {
        Pad.animate = animate;
    }

    public static void setAnimated(boolean animate) {
        Pad.animate = animate;
    }

    /**
     * type and group as info.txt gives them; color is "R;G;B".
     */
    public void configPadInfo(int type, int group, String color) {
        this.type = type;
        this.group = group;
        this.color = color;
        setBackgroundColor(Kit.color(color, 0xFF));
    }

    public void setLottieAlpha(float alpha) {
        lottieAlpha = alpha;
    }
}
