/*
 * Opens a kit's video in a viewer app, choosing the BiliBili link when the default locale is
 * Chinese and that link is longer than 10 characters, and the YouTube link otherwise.
 */
package com.syvevia.pads.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvevia.pads.model.Kit;

public class ActivityHelper {
    
    public static void openVideoKit(Context context, Kit kit) {
        String urlBiliBili = kit.getUrlBiliBili().trim();
        
        if (LocaleHelper.isChina() && urlBiliBili.length() > 10) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlBiliBili)));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(kit.getUrlYoutube())));
        }
    }
}
