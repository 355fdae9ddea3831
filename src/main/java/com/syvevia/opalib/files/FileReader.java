/*
 * Reads a whole text asset through the asset manager of the most recently created OpalibActivity.
 */
package com.syvevia.opalib.files;

import com.syvevia.opalib.activity.OpalibActivity;
import com.syvevia.opalib.crashanalytics.CrashAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileReader {
    /**
     * The asset's text (UTF-8), or null if it can't be read.
     */
    public static String readTextAsset(String assetPath) {
        try (InputStream input = OpalibActivity.mainActivity.getAssets().open(assetPath)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream, so an
            // asset of any size is read whole.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return output.toString("UTF-8");
        } catch (IOException e) {
            // The failure goes to the crash report log with the asset path and the exception
            // message.
            CrashAnalytics.error("FileReader | " + assetPath + ": " + e.getLocalizedMessage());
            return null;
        }
    }
}
