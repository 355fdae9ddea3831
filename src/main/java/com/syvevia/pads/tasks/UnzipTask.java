/*
 * Extracts a kit's downloaded zip, named after the kit, from the app's files directory into that
 * same directory, then deletes the zip. doInBackground returns the kit on success and null on any
 * failure. onPostExecute uses that result to choose between an error event plus
 * listener.onKitLoadFailed, or a Realm update marking the kit local with its download date. On
 * success, the success event and listener.onKitSelected follow 300 ms later on the UI thread.
 */
package com.syvevia.pads.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syvevia.pads.events.zip.UnzipFileErrorEvent;
import com.syvevia.pads.events.zip.UnzipFileSuccessEvent;
import com.syvevia.pads.model.Kit;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * AsyncTask para descompactar pasta do zip. The result goes to the listener as well as to the
 * events.
 **/
public class UnzipTask extends AsyncTask<Kit, Void, Kit> {

    private final Context context;
    private final UnzipListener listener;

    public UnzipTask(Context context, UnzipListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Kit doInBackground(Kit... params) {
        final Kit kit = params[0];

        // Entries are extracted relative to the files directory itself, so a kit's folder comes
        // from the paths inside the zip.
        String zipFile = context.getFilesDir().getAbsolutePath() + "/" + kit.getKitName() + ".zip";
        String location = context.getFilesDir().getAbsolutePath();

        // Serves as both the input stream's buffer size and the copy chunk, so each read moves up
        // to 100 bytes.
        int BUFFER_SIZE = 100;
        byte[] buffer = new byte[BUFFER_SIZE];

        ZipInputStream zin;
        try {
            // A trailing separator lets location plus the entry name form a path directly.
            if (!location.endsWith("/")) {
                location += "/";
            }
            File f = new File(location);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
            // A missing or unopenable zip returns null before any entry is read.
            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));

        } catch (Exception e) {
            Log.e("UNZIP", "Unzip exception", e);
            Crashlytics.logException(e);
            return null;
        }

        try {
            // The appended separator keeps a sibling folder whose name merely starts with the
            // files directory's name from passing the prefix test; an entry such as ../x resolves
            // outside and is skipped.
            String canonicalLocation = new File(location).getCanonicalPath() + File.separator;
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                String path = location + ze.getName();
                File unzipFile = new File(path);

                // Skip entries that would be written outside the target folder
                if (!unzipFile.getCanonicalPath().startsWith(canonicalLocation)) {
                    zin.closeEntry();
                    continue;
                }

                // Directory entries only create folders; file entries create any missing parent
                // folder first, since a zip need not list directories before their files.
                if (ze.isDirectory()) {
                    if(!unzipFile.isDirectory()) {
                        unzipFile.mkdirs();
                    }
                } else {
                    final File parentDir = unzipFile.getParentFile();
                    if (null != parentDir) {
                        if (!parentDir.isDirectory()) {
                            parentDir.mkdirs();
                        }
                    }

                    // Existing files are overwritten, not appended to, so re-extracting a kit
                    // replaces its old files.
                    FileOutputStream out = new FileOutputStream(unzipFile, false);
                    BufferedOutputStream fout = new BufferedOutputStream(out, BUFFER_SIZE);

                    try {

                        int size;
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            fout.write(buffer, 0, size);
                        }

                        zin.closeEntry();
                    } finally {
                        fout.flush();
                        fout.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UNZIP", "Unzip exception", e);
            Crashlytics.logException(e);
            return null;
        } finally {
            try {
                zin.close();

                File file = new File(zipFile);
                file.delete();

            } catch (Exception e) {
                Log.e("UNZIP", "Unzip exception", e);
                Crashlytics.logException(e);
                return null;
            }
        }
        // The same kit object is returned so onPostExecute can save it.
        return kit;
    }

    @Override
    protected void onPostExecute(final Kit kit) {
        super.onPostExecute(kit);
        if (kit == null) {
            EventBus.getDefault().post(new UnzipFileErrorEvent());
            listener.onKitLoadFailed();
        } else {

            // The transaction marks the kit local and stamps its download time;
            // copyToRealmOrUpdate replaces any stored row with the same primary key.
            Realm realm = Realm.getDefaultInstance();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    kit.setLocal(true);
                    kit.setDateDownloaded(new Date());
                    realm.copyToRealmOrUpdate(kit);
                }
            });
            realm.close();

            // Bound to the UI thread, where onPostExecute runs, so the event and onKitSelected
            // fire there after 300 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new UnzipFileSuccessEvent(kit));
                    listener.onKitSelected(kit);
                }
            }, 300);
        }
    }
}
