package com.syvevia.pads.createkit.activities.savekit;

/**
 * One kit colour offered on the save screen: its swatch drawables, plain and selected, and the
 * colour as "#rrggbb" for the preview and as "R;G;B" for the stored kit.
 */
public class ColorOption {
    public int drawableRes;
    public int selectedDrawableRes;
    public String hexColor;
    public String rgbColor;
}
