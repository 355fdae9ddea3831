package com.syvevia.pads.platform;

import android.content.Context;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

/**
 * Loads a remote image into an ImageView. The placeholder shows until the image arrives, and stays
 * when there is no URL or the load fails.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, ImageView imageView, String url, int placeholderRes) {
        if (url == null) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Ion.with(imageView)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .load(url);
    }
}
