/*
 * Fetches the pack catalogue from the Realtime Database into Singleton.arrayPacks, downloads a
 * chosen pack's zip from Cloud Storage into the app's files directory and extracts it there. A
 * single instance is built eagerly when the class loads, so MainActivity.instance must already
 * exist before getInstance is first called. getPackFiles drives MainActivity's download animation
 * from progress callbacks and logs start, success and failure events to Analytics. On success it
 * sets Singleton.packSelected, calls unzip and then MainActivity.updatePads. Both network entry
 * points show the internet error toast instead of starting work when MainActivity reports no
 * network.
 */
package com.syvevia.pads;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FirebaseManager {
    private static FirebaseManager ourInstance = new FirebaseManager();
    private FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseManager getInstance() {
        return ourInstance;
    }

    /**
     * Root reference of the database; getPackNames reads the nomes_packs child below it.
     */
    DatabaseReference fb;

    private FirebaseManager() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        fb = database.getReference();

        // Analytics is bound to the activity captured at construction, and all three download
        // events go through this one instance.
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.instance);
    }

    public void getPackNames() {
        if (MainActivity.instance.isNetworkAvailable()) {
            DatabaseReference nomes_packs = fb.child("nomes_packs");
            // The listener stays registered, so every later change to nomes_packs runs the loop
            // below again, and each call to getPackNames adds one more listener.
            nomes_packs.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // This method is called once with the initial value and again
                    // whenever data at this location is updated.

                    ArrayList arrPacks = (ArrayList) dataSnapshot.getValue();

                    // The node is read as a list of maps, the form the database SDK gives for an
                    // array of objects. Each map must hold name and url; the three colour keys are
                    // optional and the Pack keeps its own values when they are absent.
                    for (Object obj : arrPacks) {

                        HashMap hm = (HashMap) obj;

                        Pack pck = new Pack((String) hm.get("name"), (String) hm.get("url"));

                        if (hm.get("colorBackground") != null) {
                            pck.colorBackground = (String) hm.get("colorBackground");
                        }

                        if (hm.get("colorKit") != null) {
                            pck.colorKit = (String) hm.get("colorKit");
                        }

                        if (hm.get("colorKitName") != null) {
                            pck.colorKitName = (String) hm.get("colorKitName");
                        }

                        // A pack already in the list is replaced by name, so remote metadata
                        // wins. Any other pack is appended to arrayPacks.
                        if (Singleton.getInstance().isPackOnSingleton(pck.namePack)) {
                            Singleton.getInstance().replacePack(pck);
                        } else {
                            Singleton.getInstance().arrayPacks.add(pck);
                            Log.d("PACKNAMES", "name: " + pck.namePack + " url: " + pck.urlTutorial + " local: " + pck.isLocal);
                        }

                    }

                }

                // Called when the read is refused or fails; arrayPacks is left as it was.
                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    Log.w("FIREBASE", "Failed to read value.", error.toException());
                }
            });
        } else {
            Toast.makeText(MainActivity.instance, R.string.internet_error, Toast.LENGTH_LONG).show();
        }
    }

    public void getPackFiles(final String namePack) {

        if (MainActivity.instance.isNetworkAvailable())
        {
            FirebaseStorage storage = FirebaseStorage.getInstance();
            // Download retries stop after 8000 ms in total, after which the failure listener runs.
            storage.setMaxDownloadRetryTimeMillis(8000);
            StorageReference storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");
            // The pack name is used as both folder and file name, e.g. pack rock maps to
            // rock/rock.zip in the bucket and to files/rock.zip on the device.
            StorageReference packRef = storageRef.child(namePack + "/" + namePack + ".zip");
            File filePack = new File(Singleton.getInstance().context.getFilesDir(), namePack + ".zip");

            Bundle mFirebaseAnalyticsBundle = new Bundle();
            mFirebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "start_download_" + namePack);
            mFirebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "download_kit");
            // The start, success and failure events share the content type download_kit and differ
            // only in the prefix of the item id.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mFirebaseAnalyticsBundle);

            // The download animation is shown and reset to zero while the loading-kit animation is
            // hidden; the progress listener advances it from here.
            MainActivity.instance.lottieAnimationViewGroup.setVisibility(View.VISIBLE);
            MainActivity.instance.downloadingAnimation.setVisibility(View.VISIBLE);
            MainActivity.instance.downloadingAnimation.setProgress(0);
            MainActivity.instance.loadingKitAnimation.setVisibility(View.INVISIBLE);

            packRef.getFile(filePack).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bundle mFirebaseAnalyticsBundle = new Bundle();
                    mFirebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "success_download_" + namePack);
                    mFirebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "download_kit");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mFirebaseAnalyticsBundle);

                    Log.d("FIREBASE", "baixou arquivos");

                    MainActivity.instance.resumeDownloadAnimation();

                    // packSelected is set before extraction because LoadSounds builds its sound
                    // paths from packSelected.namePack.
                    Pack pack = Singleton.getInstance().getPackWithName(namePack);
                    Singleton.getInstance().packSelected = pack;

                    try {
                        // The archive at files/<name>.zip is extracted into files itself, so
                        // LoadSounds finds files/<name>/padN.ogg only if the zip holds a folder
                        // named after the pack. unzip logs and swallows its own errors, so
                        // updatePads runs even after a failed extraction.
                        FirebaseManager.unzip(Singleton.getInstance().context.getFilesDir().getAbsolutePath() + "/" + namePack + ".zip", Singleton.getInstance().context.getFilesDir().getAbsolutePath());
                        MainActivity.instance.updatePads();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Bundle mFirebaseAnalyticsBundle = new Bundle();
                    mFirebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "fail_download_" + namePack);
                    mFirebaseAnalyticsBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "download_kit");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, mFirebaseAnalyticsBundle);

                    // Only the animation group is hidden here; the user sees the same toast as
                    // when no network is found.
                    MainActivity.instance.lottieAnimationViewGroup.setVisibility(View.INVISIBLE);
                    // Handle any errors
                    Log.d("FIREBASE", "falhou ao baixar arquivos");
                    Toast.makeText(MainActivity.instance, R.string.internet_error, Toast.LENGTH_LONG).show();
                }
            }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Fraction from 0 to 1, e.g. 2500 of 10000 bytes transferred gives 0.25.
                    float progresso = (float) taskSnapshot.getBytesTransferred()/(float) taskSnapshot.getTotalByteCount();
                    Log.d("FIREBASE", "DOWNLOADING " + progresso);

                    MainActivity.instance.setProgressDownloadAnimation(progresso);
                }
            });
        }
        else
        {
            Toast.makeText(MainActivity.instance, R.string.internet_error, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Extracts every entry of zipFile under location, creating folders as needed and overwriting
     * existing files; entries that resolve outside location are skipped. Any exception is logged
     * and not rethrown, so callers never receive an IOException from the extraction itself.
     */
    public static void unzip(String zipFile, String location) throws IOException {
        int size;
        int BUFFER_SIZE = 100;
        byte[] buffer = new byte[BUFFER_SIZE];

        try {
            // The trailing slash lets entry names be appended directly, e.g. files/ plus
            // rock/pad1.ogg gives files/rock/pad1.ogg.
            if (!location.endsWith("/")) {
                location += "/";
            }
            File f = new File(location);
            if (!f.isDirectory()) {
                f.mkdirs();
            }
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
            try {
                ZipEntry ze = null;
                while ((ze = zin.getNextEntry()) != null) {
                    String path = location + ze.getName();
                    File unzipFile = new File(path);

                    // skip entries that would land outside the target directory
                    if (!unzipFile.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
                        // An entry such as ../x.ogg resolves above the target and is dropped. The
                        // separator in the check also rejects a sibling folder whose name only
                        // begins with the target's name.
                        continue;
                    }

                    if (ze.isDirectory()) {
                        if (!unzipFile.isDirectory()) {
                            unzipFile.mkdirs();
                        }
                    } else {
                        // check for and create parent directories if they don't exist
                        File parentDir = unzipFile.getParentFile();
                        // getParentFile is null only for a bare name, and path here always starts
                        // with location.
                        if (null != parentDir) {
                            if (!parentDir.isDirectory()) {
                                parentDir.mkdirs();
                            }
                        }

                        // unzip the file
                        FileOutputStream out = new FileOutputStream(unzipFile, false);
                        // The FileOutputStream was opened with append false, so an earlier copy of
                        // the file is replaced, not extended.
                        BufferedOutputStream fout = new BufferedOutputStream(out, BUFFER_SIZE);
                        try {
                            // read returns -1 at the end of the current entry, not at the end of
                            // the whole archive.
                            while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                                fout.write(buffer, 0, size);
                            }

                            zin.closeEntry();
                        } finally {
                            fout.flush();
                            fout.close();

                            // The downloaded archive is deleted after each file entry, even if
                            // writing it failed; the already open stream keeps reading the
                            // remaining entries.
                            File zipedFile = new File(zipFile);
                            zipedFile.delete();
                        }
                    }
                }
            } finally {
                // Closed even when an entry throws, before the outer catch logs the error.
                zin.close();
            }
        } catch (Exception e) {
            Log.e("UNZIP", "Unzip exception", e);
        }
    }
}
