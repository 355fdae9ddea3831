package com.syvevia.pads.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.syvevia.pads.R;
import com.syvevia.pads.manager.KitManager;
import com.syvevia.pads.model.Kit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a kit's archive from the content server into <filesDir>/<kit name>.zip: a path such as
 * "/Sounds.zip" holds the default (starter) kit; a kit of the catalog lies at
 * /<name>/<name>.zip. Progress and the result go to the listener; the result is the kit, or null on
 * failure.
 */
public class DownloadTask extends AsyncTask<Void, Float, Kit> {

    private final Context context;
    private final String path;
    private final Kit kit;
    private final LoadEventListener listener;
    /**
     * Why the download stopped; it stays null when there was no kit to download.
     */
    private LoadErrorType errorType;

    public DownloadTask(Context context, String path, LoadEventListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
        this.kit = null;
    }

    public DownloadTask(Context context, Kit kit, LoadEventListener listener) {
        this.context = context;
        String name = Uri.encode(kit.getKitName());
        this.path = "/" + name + "/" + name + ".zip";
        this.listener = listener;
        this.kit = kit;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.resetLoadAnimation();
    }

    @Override
    protected Kit doInBackground(Void... params) {
        Kit kit = this.kit != null ? this.kit : KitManager.getInstance().getDefaultKit();
        if (kit == null) {
            return null;
        }
        String url = context.getString(R.string.request_protocol) + context.getString(R.string.cdn_url) + path;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, such as 404, is a network error.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorType = LoadErrorType.Network;
                return null;
            }
            // -1 when the server sends no length; progress is then not published.
            int contentLength = httpURLConnection.getContentLength();
            InputStream inputStream = httpURLConnection.getInputStream();
            OutputStream outputStream = new FileOutputStream(new File(context.getFilesDir(), kit.getKitName() + ".zip"));
            try {
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    if (isCancelled()) {
                        errorType = LoadErrorType.Canceled;
                        return null;
                    }
                    total += count;
                    if (contentLength > 0) {
                        publishProgress((float) total / (float) contentLength);
                    }
                    outputStream.write(data, 0, count);
                }
            } finally {
                outputStream.close();
                inputStream.close();
            }
        } catch (IOException e) {
            String message = String.valueOf(e.getMessage());
            errorType = message.contains("ENOSPC") ? LoadErrorType.NoSpace : LoadErrorType.Network;
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return kit;
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        listener.onLoadProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Kit kit) {
        if (kit != null) {
            listener.onKitDownloaded(kit);
        } else if (errorType != null) {
            listener.onLoadError(errorType);
        } else {
            listener.onDownloadFailed();
        }
    }

    @Override
    protected void onCancelled(Kit kit) {
        listener.onLoadError(LoadErrorType.Canceled);
    }
}
