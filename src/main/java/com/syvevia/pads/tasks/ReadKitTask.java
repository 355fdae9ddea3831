/*
 * Reads a downloaded kit's JSON info file, sets the sound count for LoadSoundsTask and applies
 * each pad's type, group and colour to the shared pad list. doInBackground parses the file and
 * publishes one progress object per pad, which onProgressUpdate applies on the UI thread in index
 * order. onPostExecute then either marks a failed kit as not local in Realm and reports failure,
 * or, 300 ms later, posts the success event and asks the listener to load the sounds.
 */
package com.syvevia.pads.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syvevia.pads.events.ConfigureChangePadsEvent;
import com.syvevia.pads.events.ReadFileKitFailEvent;
import com.syvevia.pads.events.ReadFileKitSuccessEvent;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.model.Kit;
import com.syvevia.pads.model.Pad;

import io.realm.Realm;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Parses the kit's info.txt and hands each pad's settings to the UI thread through
 * publishProgress. The result goes to the listener as well as to the events.
 */
public class ReadKitTask extends AsyncTask<Kit, LoadKitProgressObject, ReadKitResult> {

    private final Context context;
    private final KitLoadListener listener;
    private final ArrayList<Pad> arrayPads;

    public ReadKitTask(Context context, KitLoadListener listener) {
        this.context = context;
        this.listener = listener;
        // The Singleton's own pad list is held by reference; it must hold at least as many pads as
        // the file lists, or onProgressUpdate fails on the UI thread.
        this.arrayPads = Singleton.getInstance().arrayPads;
    }

    @Override
    protected ReadKitResult doInBackground(Kit... params) {
        Kit kit = params[0];

        // A null kit skips reading and leads to loadDefaultKit in onPostExecute.
        if (kit == null) {
            return new ReadKitResult(null, false);
        }

        // The path is the kit's folder under the app's files directory, followed by info.txt.
        String textUrl = context.getFilesDir().getAbsolutePath() + "/" + kit.getFolder() + "/" + "info.txt";

        try {
            InputStream is = new FileInputStream(textUrl);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            // Read the kit's info file
            is.read(buffer);
            is.close();
            String jsonTxt = new String(buffer, "UTF-8");

            JSONObject json = new JSONObject(jsonTxt);
            // A missing or null section fails the kit. Pads and SoundsToLoad keep their earlier
            // values.
            if (json.isNull("behaviour") || json.isNull("colors") || json.isNull("groups")) {
                Log.d("TXT", "ALGO ERRADO COMO JSON 2");
                return new ReadKitResult(kit, false);
            }

            JSONObject behaviour = json.getJSONObject("behaviour");
            JSONObject colors = json.getJSONObject("colors");
            JSONObject groups = json.getJSONObject("groups");


            // Written before any sound task starts, since LoadSoundsTask reads it for its branch
            // choice and its threshold.
            LoadSoundsTask.SoundsToLoad = behaviour.length();

            int totalPads = behaviour.length();

            // Both the event and the listener learn whether the 24-pad layout is needed; 16 pads
            // gives true, 12 gives false.
            EventBus.getDefault().post(new ConfigureChangePadsEvent(totalPads > 12));
            listener.setButtonVisible(totalPads > 12);

            // Keys run from pad1 to padN. A missing key in any of the three objects throws and
            // ends in a failed result, while pads already published keep their new settings.
            for (int i = 0; i < totalPads; i++) {
                int type = behaviour.getInt("pad" + (i + 1));
                int group = groups.getInt("pad" + (i + 1));
                String color = colors.getString("pad" + (i + 1));
                LoadKitProgressObject loadKitProgressObject = new LoadKitProgressObject(i, type, group, color);
                publishProgress(loadKitProgressObject);
            }
        }
        catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            return new ReadKitResult(kit, false);
        }

        return new ReadKitResult(kit, true);
    }

    @Override
    protected void onProgressUpdate(LoadKitProgressObject... values) {
        super.onProgressUpdate(values);

        final LoadKitProgressObject progressObject = values[0];
        // Loop index i maps straight to the list position, so pad1 is element 0.
        Pad pad = arrayPads.get(progressObject.index);
        pad.configPadInfo(progressObject.type, progressObject.group, progressObject.color);
    }

    @Override
    protected void onPostExecute(final ReadKitResult result) {
        super.onPostExecute(result);
        // On failure, a kit that was given is stored back with its local flag cleared before the
        // fail event goes out.
        if (!result.result) {

            if (result.kit != null) {
                Realm realm = Realm.getDefaultInstance();

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        result.kit.setLocal(false);
                        realm.copyToRealmOrUpdate(result.kit);
                    }
                });
                realm.close();
            }

            EventBus.getDefault().post(new ReadFileKitFailEvent());
            // With no kit to read, the default kit is loaded instead.
            if (result.kit == null) {
                listener.loadDefaultKit();
            } else {
                listener.onReadFileFailed();
            }
        } else {
            // Created on the UI thread, so after 300 ms the event and listener.loadSounds run
            // there too.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ReadFileKitSuccessEvent(result.kit));
                    listener.loadSounds(result.kit);
                }
            }, 300);

        }
    }
}
