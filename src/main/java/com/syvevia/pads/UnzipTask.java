/*
 * Extracts the zip archive at args[0] into the directory args[1] on a background thread, then, on
 * the UI thread, has MainActivity unload the old pads and load the selected pack. doInBackground
 * returns 1 on success and null when opening or extracting throws. onPostExecute runs for either
 * result.
 */
package com.syvevia.pads;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipTask extends AsyncTask<String, Void, Integer> {

    @Override
    protected Integer doInBackground(String... args) {
        String filePath = args[0];
        String destinationPath = args[1];

        // Used as the size of both stream buffers and as the size of each chunk that is read.
        int BUFFER = 100;
        ZipInputStream zipinputstream;
        try
        {
            if (!destinationPath.endsWith("/"))
            {
                // Entry names are appended straight onto this path, so "/x/pads" + "kick.wav" must
                // become "/x/pads/kick.wav".
                destinationPath = destinationPath + "/";
            }
            File destination = new File(destinationPath);
            if (!destination.isDirectory())
            {
                // The result of mkdirs is not checked; if it fails, writing the first file throws,
                // and the task returns null.
                destination.mkdirs();
            }
            File archive = new File(filePath);
            zipinputstream = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive), BUFFER));
        }
        catch (Exception e)
        {
            Log.e("UNZIP", "Unzip exception", e);
            return null;
        }

        try
        {
            try
            {
                // The separator is added so that a sibling such as "/x/pads2" does not pass a
                // prefix test against "/x/pads".
                String destinationCanonical = new File(destinationPath).getCanonicalPath() + File.separator;
                ZipEntry zipentry;
                while ((zipentry = zipinputstream.getNextEntry()) != null)
                {
                    String entryName = destinationPath + zipentry.getName();
                    File entryFile = new File(entryName);
                    // Entries whose resolved path falls outside the destination, such as names
                    // with "../", are logged and skipped.
                    if (!entryFile.getCanonicalPath().startsWith(destinationCanonical))
                    {
                        Log.w("UNZIP", "Skipping entry outside destination: " + zipentry.getName());
                        continue;
                    }
                    if (zipentry.isDirectory())
                    {
                        // if the entry is a directory, make the directory
                        if (!entryFile.isDirectory())
                        {
                            entryFile.mkdirs();
                        }
                        continue;
                    }

                    // Parent folders are created here too, because archives need not contain a
                    // separate entry for each folder.
                    File directory = entryFile.getParentFile();
                    if (directory != null && !directory.isDirectory())	{
                        directory.mkdirs();
                    }

                    // false truncates any existing file, so extracting again overwrites earlier
                    // files.
                    FileOutputStream fileoutputstream = new FileOutputStream(entryFile, false);
                    BufferedOutputStream dest = new BufferedOutputStream(fileoutputstream, BUFFER);

                    int length;
                    byte buffer[] = new byte[BUFFER];
                    try
                    {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive.
                        while ((length = zipinputstream.read(buffer, 0, BUFFER)) != -1)
                        {
                            dest.write(buffer, 0, length);
                        }

                        // close the current entry
                        zipinputstream.closeEntry();
                    }
                    finally
                    {
                        // make sure to close the output stream
                        dest.flush();
                        dest.close();

                        // delete the zip file
                        File file = new File(filePath);
                        file.delete();
                    }
                }
            }
            finally
            {
                // make sure to close the input stream
                zipinputstream.close();
            }
        }
        catch (Exception e)
        {
            Log.e("UNZIP", "Unzip exception", e);
            return null;
        }
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the UI thread whether doInBackground returned 1 or null.
        MainActivity.instance.unloadOldPadsAndLoackSelectedPack();
    }
}
