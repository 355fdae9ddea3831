/*
 * Downloads a pack's zip from the CDN into the app's files directory while driving MainActivity's
 * download animation. On success it makes the pack the selected one and extracts it with
 * UnzipTask. A non-200 response, any exception or a cancel returns null, which onPostExecute turns
 * into a hidden animation and an internet-error toast. A partial wake lock is held from
 * onPreExecute until onPostExecute.
 */
package com.syvevia.pads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DownloadTask extends AsyncTask<Pack, Float, Pack> {

    private Context context;
    private PowerManager.WakeLock mWakeLock;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Pack doInBackground(Pack... arg0) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        // Only the first pack passed to execute is downloaded.
        Pack pack = arg0[0];
        try {
            String protocol = context.getString(R.string.request_protocol);
            String urlCDN = context.getString(R.string.cdn_url);

            String packString = arg0[0].namePack;

            // URLEncoder uses form encoding, which turns spaces into "+"; swapping in "%20" makes
            // it valid in a URL path, for example "Hip Hop" becomes "Hip%20Hop".
            packString = URLEncoder.encode(packString, "UTF-8").replace("+", "%20");

            // The encoded name is used both as the folder and as the file name, giving protocol +
            // cdn + "/Hip%20Hop/Hip%20Hop.zip".
            String url = protocol + urlCDN + "/" + packString + "/" + packString + ".zip";
            URL urlObj = new URL(url);
            httpURLConnection = (HttpURLConnection) urlObj.openConnection();
            httpURLConnection.connect();
            // Returning from inside the try still runs finally, so the connection is disconnected.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            // Returns -1 when the server sends no length, in which case progress is never
            // published.
            int contentLength = httpURLConnection.getContentLength();
            inputStream = httpURLConnection.getInputStream();
            // The local file uses the raw, unencoded name, matching the path that onPostExecute
            // hands to UnzipTask.
            outputStream = new FileOutputStream(context.getFilesDir() + "/" + pack.namePack + ".zip");
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                // Cancellation is checked once per 4096-byte chunk.
                if (isCancelled()) {
                    inputStream.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (contentLength > 0 && total > 0) // only if total length is known
                    publishProgress((float) total / (float) contentLength);
                outputStream.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a broken stream, reports null to onPostExecute.
            return null;
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ignored) {
            }

            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return pack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // keep the CPU running during the download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while letting the screen turn off; the tag is
        // this class's name.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        MainActivity.instance.lottieAnimationViewGroup.setVisibility(View.VISIBLE);
        MainActivity.instance.downloadingAnimation.setVisibility(View.VISIBLE);
        MainActivity.instance.downloadingAnimation.setProgress(0F);
        // The loading animation is hidden so that only the download animation shows during
        // transfer.
        MainActivity.instance.loadingKitAnimation.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        // only reached when the content length is known
        MainActivity.instance.setProgressDownloadAnimation(progress[0]);
    }

    @Override
    protected void onPostExecute(final Pack result) {
        // Released in both branches, so each successful onPreExecute acquire has a matching
        // release here.
        mWakeLock.release();
        if (result == null){
            MainActivity.instance.lottieAnimationViewGroup.setVisibility(View.INVISIBLE);
            Toast.makeText(MainActivity.instance, R.string.internet_error, Toast.LENGTH_LONG).show();
        } else {
            // The pack becomes selected before its files are extracted.
            Singleton.getInstance().packSelected = result;
            MainActivity.instance.viewWaitVisible();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    new UnzipTask().execute(context.getFilesDir().getAbsolutePath() + "/" + result.namePack + ".zip",
                            context.getFilesDir().getAbsolutePath());
                }
            });
        }

    }
}
