/*
 * Copies a raw resource on a background thread into the app's files directory under path, then
 * extracts it there with UnzipTask. Because path is appended straight to getFilesDir(), it needs a
 * leading separator, for example "/kit.zip".
 */
package com.syvevia.pads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.RawRes;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CopyResourceTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private int id;
    private String path;

    public CopyResourceTask(Context context, @RawRes int id, String path) {
        this.context = context;
        this.id = id;
        this.path = path;
    }

    @Override
    protected Void doInBackground(Void... params) {
        InputStream inputStream = context.getResources().openRawResource(id);
        FileOutputStream fileOutputStream = null;
        try {
            // If the file cannot be opened, the stream stays null and copying is skipped, but
            // onPostExecute still starts the unzip.
            fileOutputStream = new FileOutputStream(context.getFilesDir() + path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[1024];
        int c;
        if (fileOutputStream != null) {
            try {
                // Reads at most 1024 bytes per pass and writes only the c bytes read; the loop
                // ends when read returns 0 or -1.
                while ((c = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, c);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onPostExecute runs on the UI thread, so the unzip is posted to the main Looper and
        // starts after the current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                new UnzipTask().execute(context.getFilesDir() + path, context.getFilesDir().getAbsolutePath());
            }
        });
    }
}
