/*
 * Opens the Android share chooser from the Cocos2d-x activity, either for an audio file exposed
 * through a FileProvider content URI or for a plain-text message. Both methods build a send intent
 * with ShareCompat, wrap it in a chooser and start it. Any exception is reported to CrashAnalytics
 * rather than passed to the caller.
 */
package com.syvevia.opalib.helpers;

import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.syvevia.opalib.crashanalytics.CrashAnalytics;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class OPShare {

    public static void shareFile(String path) {
        try {
            File recordFile = new File(path);
            // The FileProvider authority comes from a string resource named "authority", looked up
            // by name at runtime. If that resource is absent, the identifier is 0 and getString
            // throws, which lands in the catch below.
            int authorityId =  Cocos2dxHelper.getActivity().getResources().getIdentifier("authority", "string", Cocos2dxHelper.getActivity().getPackageName());
            String authority = Cocos2dxHelper.getActivity().getString(authorityId);
            Uri uri = FileProvider.getUriForFile(Cocos2dxHelper.getActivity().getBaseContext(), authority, recordFile);

            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(Cocos2dxHelper.getActivity());
            Intent intent = builder.setStream(uri).setType("audio/*").getIntent();
            intent.setAction(Intent.ACTION_SEND);

            intent.setDataAndType(uri, "audio/*");
            // The read grant lets the app picked in the chooser open the content URI; without it
            // the receiver could not read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, "Share Record File");
            Cocos2dxHelper.getActivity().startActivity(chooser);
        } catch (Exception e) {
            CrashAnalytics.error("OPShare | Erro ao tentar compartilhar o arquivo: " + e.getLocalizedMessage());
        }
    }

    public static void shareMessage(String message) {
        try {
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(Cocos2dxHelper.getActivity());
            Intent intent = builder.getIntent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(Intent.EXTRA_TEXT, message);

            Intent chooser = Intent.createChooser(intent, "Share App");
            Cocos2dxHelper.getActivity().startActivity(chooser);
        } catch (Exception e) {
            CrashAnalytics.error("OPShare | Erro ao tentar compartilhar mensagem: " + e.getLocalizedMessage());
        }
    }
}
