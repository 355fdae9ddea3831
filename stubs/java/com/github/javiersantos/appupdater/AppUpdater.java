/*
 * Stand-in for the AppUpdater library (not served): start() reads the update JSON
 * ({"latestVersion", "latestVersionCode", "url"}) from the address given and, when it names a newer version
 * code than the app's, shows a dialog whose update button opens the url. An address that can't be reached
 * shows nothing.
 */
package com.github.javiersantos.appupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.Duration;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the JSON in the background, then on the main thread shows the dialog only for a higher
 * latestVersionCode and a live Activity context.
 */
public class AppUpdater {
    private final Context context;
    private String updateJson;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /**
     * Ignored here, like the arguments of the next three setters, which the library acts on.
     */
    public AppUpdater setDisplay(Display display) {
        return this;
    }

    public AppUpdater setDuration(Duration duration) {
        return this;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    public AppUpdater setUpdateJSON(String url) {
        updateJson = url;
        return this;
    }

    public void start() {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try (InputStream in = new URL(updateJson).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final JSONObject update) {
                try {
                    long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (update == null || update.optLong("latestVersionCode") <= installed
                            || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle("Update available")
                        .setMessage("Version " + update.optString("latestVersion") + " is available.")
                        .setPositiveButton("Update", (dialog, which) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(update.optString("url")))))
                        .setNegativeButton("Dismiss", null)
                        .show();
            }
        }.execute();
    }
}
