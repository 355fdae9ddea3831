/*
 * Reports screen dimensions of the main activity's default display and classifies the device as a
 * tablet by its physical diagonal. Each call queries the display anew, so
 * OpalibActivity.mainActivity must be set before any method runs.
 */
package com.syvevia.opalib.helpers;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.syvevia.opalib.activity.OpalibActivity;

public class ScreenHelper {

    public static float heightInPixels() {
        Point screenSize = new Point();
        OpalibActivity.mainActivity.getWindowManager().getDefaultDisplay().getRealSize(screenSize);

        return screenSize.y;
    }

    public static float heightInDp() {
        float density = OpalibActivity.mainActivity.getResources().getDisplayMetrics().density;
        // Converts pixels to density-independent pixels, e.g. 1920 px at density 3.0 gives 640 dp.
        return heightInPixels() / density;
    }

    public static float widthInPixels() {
        Point screenSize = new Point();
        OpalibActivity.mainActivity.getWindowManager().getDefaultDisplay().getRealSize(screenSize);

        return screenSize.x;
    }

    public static boolean isTablet() {
        float scale = OpalibActivity.mainActivity.getResources().getDisplayMetrics().density;

        DisplayMetrics metrics = new DisplayMetrics();
        OpalibActivity.mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float dpi = metrics.densityDpi;
        double yInches = metrics.heightPixels / dpi;
        double xInches = metrics.widthPixels / dpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);

        // The diagonal is rounded to two decimals before the 7-inch test. For example, 1200 x 1920
        // px at 240 dpi gives 5 and 8 inches and a 9.43-inch diagonal, so it counts as a tablet.
        diagonalInches = Math.round(diagonalInches * 100) / 100.0f;

        return diagonalInches >= 7;
    }
}
