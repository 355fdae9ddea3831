/*
 * Splits the work across AsyncTask's two threads. doInBackground downloads the archive on a worker
 * thread and returns the kit, or null on any failure. onPostExecute runs on the main thread and
 * either reports the failure to the listener or records the download and starts unzipping.
 */
package com.syvevia.pads.createkit.activities.importkit;

import android.content.Context;
import android.os.AsyncTask;

import com.syvevia.pads.R;
import com.syvevia.pads.api.ApiClient;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.tasks.UnzipListener;
import com.syvevia.pads.tasks.UnzipTask;
import com.syvevia.pads.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a shared user kit's archive from the content server (path is its place there) to
 * <filesDir>/<kit name>.zip, counts the download on the server and hands the kit to UnzipTask,
 * which unpacks it into the files dir, marks the kit local and tells the listener.
 */
public class UserKitDownloadTask extends AsyncTask<Kit, Void, Kit> {

    private final Context context;
    private final String path;
    private final UnzipListener listener;

    public UserKitDownloadTask(Context context, String path, UnzipListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    @Override
    protected Kit doInBackground(Kit... params) {
        Kit kit = params[0];
        // Uses the same two string resources as ApiClient's base URL, so path is relative to that
        // server.
        String url = context.getString(R.string.request_protocol) + context.getString(R.string.cdn_url) + "/" + path;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any response code other than 200 counts as a failure and leads to onKitLoadFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            // The zip is named from getKitName and overwrites any earlier file of that name.
            OutputStream outputStream = new FileOutputStream(new File(context.getFilesDir(), kit.getKitName() + ".zip"));
            try {
                FileUtils.copy(inputStream, outputStream);
            } finally {
                // Both streams are closed even when the copy fails, though a partly written zip
                // can be left behind.
                outputStream.close();
                inputStream.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every exit path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return kit;
    }

    @Override
    protected void onPostExecute(Kit kit) {
        if (kit == null) {
            listener.onKitLoadFailed();
            return;
        }
        // The download is counted only after the archive is saved; syncKit only logs its outcome.
        ApiClient.getInstance().syncKit(kit);
        // THREAD_POOL_EXECUTOR lets the unzip run in parallel rather than waiting behind other
        // tasks on the default serial executor.
        new UnzipTask(context, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, kit);
    }
}
