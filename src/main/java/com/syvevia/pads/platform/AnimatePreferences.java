package com.syvevia.pads.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.syvevia.pads.R;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The pads' animation setting, and the ways out of the app that the screens share: a link, and a
 * kit exported as a zip of its folder.
 */
public final class AnimatePreferences {

    private AnimatePreferences() {
    }

    /**
     * Whether the pads animate; on unless the settings turned it off. The preferences file and
     * its key are both named by the string preferences_animate.
     */
    public static boolean isAnimate(Context context) {
        String name = context.getString(R.string.preferences_animate);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(name, true);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Zips the kit's folder into the cache and offers it to the apps that take a zip.
     */
    public static void exportKit(Context context, Kit kit) {
        String folder = kit.getFolder();
        File archive = new File(context.getCacheDir(), folder + ".zip");
        try {
            FileUtils.zip(new File(context.getFilesDir(), folder), archive);
        } catch (IOException e) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), archive);
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/zip").putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, kit.getKitName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
