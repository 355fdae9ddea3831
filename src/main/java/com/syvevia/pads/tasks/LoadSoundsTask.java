/*
 * Builds a fresh SoundPool on a background thread, queues the kit's pad files into it and
 * publishes it through the Singleton for playback. onPreExecute first unloads and releases the
 * pool left by the previous run, using the static PAD IDs that the last run stored. Completion is
 * counted in the pool's load callback against the static SoundsToLoad. ReadKitTask sets that count
 * from the kit's info file, so ReadKitTask must run first. Failures release the new pool and are
 * reported by an error event and, through onPostExecute, to the listener.
 */
package com.syvevia.pads.tasks;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syvevia.pads.events.loadSound.LoadSoundsKitErrorEvent;
import com.syvevia.pads.events.loadSound.LoadSoundsKitSuccessEvent;
import com.syvevia.pads.helper.Singleton;
import com.syvevia.pads.model.Kit;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads a kit's pad sounds (padN.ogg in the sounds folder) into one SoundPool and stores it in the
 * Singleton. Success is posted from the load listener, not from onPostExecute; the listener hears
 * of it delay ms later.
 */
public class LoadSoundsTask extends AsyncTask<Kit, Void, Boolean> {

    /**
     * Passed to both pool constructors, so at most twelve streams play at the same time.
     */
    private final static int MAX_STREAMS = 12;

    private final String soundsDir;
    private final SoundLoadListener listener;
    /**
     * Milliseconds between the success event and listener.onKitLoaded; it is public, so a caller
     * can change it before the loads complete.
     */
    public long delay = 300;
    /**
     * Start time recorded in onPreExecute and only logged.
     */
    private long tempoInicio;

    /**
     * Sound IDs returned by SoundPool.load. They are static so the next task's unloadSounds can
     * unload them from the previous pool. Before any load they hold 1 to 24, and PAD13 to PAD24
     * keep their earlier IDs when a twelve-pad kit follows a larger one.
     */
    public static int PAD1 = 1, PAD2 = 2, PAD3 = 3, PAD4 = 4, PAD5 = 5, PAD6 = 6, PAD7 = 7, PAD8 = 8, PAD9 = 9, PAD10 = 10, PAD11 = 11, PAD12 = 12;
    public static int PAD13 = 13, PAD14 = 14, PAD15 = 15, PAD16 = 16, PAD17 = 17, PAD18 = 18, PAD19 = 19, PAD20 = 20, PAD21 = 21, PAD22 = 22, PAD23 = 23, PAD24 = 24;


    /**
     * Per-task count of load callbacks, incremented whatever the callback's status, so failed
     * loads count too.
     */
    public long soundsLoaded = 0;
    /**
     * Number of pads in the current kit, written by ReadKitTask before this task runs; above 12 it
     * selects the 24-pad branch, and it is the threshold for the success callback.
     */
    public static long SoundsToLoad = 0;

    public LoadSoundsTask(String soundsDir, SoundLoadListener listener) {
        this.soundsDir = soundsDir;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(final Kit... params) {
        // Declared outside the try so the catch block can release a pool that was built before the
        // failure.
        SoundPool spUnico = null;
        try {
            final Kit kit = params[0];

            // SoundPool.Builder and AudioAttributes need API 21; older devices use the deprecated
            // constructor with the music stream.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                spUnico = new SoundPool.Builder()
                        .setAudioAttributes(audioAttrib)
                        .setMaxStreams(MAX_STREAMS)
                        .build();
            } else {
                //noinspection deprecation
                spUnico = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
            }

            // Registered before any load call so that no completion is missed.
            spUnico.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundsLoaded++;
                    Log.i("LOAD SOUND", "ID" + sampleId);
                    Log.i("LOAD SOUND", "name" + soundPool.toString());
                    // With SoundsToLoad at 12 and twelve loads queued, only the twelfth callback
                    // passes; every callback past the threshold would pass as well.
                    if (soundsLoaded >= SoundsToLoad) {
                        EventBus.getDefault().post(new LoadSoundsKitSuccessEvent(kit));
                        // The main looper makes onKitLoaded run on the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onKitLoaded(kit);
                            }
                        }, delay);
                    }
                }
            });

            // The Sounds folder beside the info.txt that ReadKitTask reads.
            String path = soundsDir;

            // Only pad1 is checked for a 0 ID. Returning here releases the new pool and skips
            // setSpUnico, so the Singleton keeps its previous pool reference.
            PAD1 = spUnico.load(path + "pad1.ogg", 1);
            if (PAD1 == 0) {
                // The first pad could not be loaded
                spUnico.release();
                EventBus.getDefault().post(new LoadSoundsKitErrorEvent());
                return false;
            }

            PAD2 = spUnico.load(path + "pad2.ogg", 1);
            PAD3 = spUnico.load(path + "pad3.ogg", 1);
            PAD4 = spUnico.load(path + "pad4.ogg", 1);
            PAD5 = spUnico.load(path + "pad5.ogg", 1);
            PAD6 = spUnico.load(path + "pad6.ogg", 1);
            PAD7 = spUnico.load(path + "pad7.ogg", 1);
            PAD8 = spUnico.load(path + "pad8.ogg", 1);
            PAD9 = spUnico.load(path + "pad9.ogg", 1);
            PAD10 = spUnico.load(path + "pad10.ogg", 1);
            PAD11 = spUnico.load(path + "pad11.ogg", 1);
            PAD12 = spUnico.load(path + "pad12.ogg", 1);

            // Any count above 12, such as 16, queues all of pad13 to pad24.
            if (SoundsToLoad > 12) {
                PAD13 = spUnico.load(path + "pad13.ogg", 1);
                PAD14 = spUnico.load(path + "pad14.ogg", 1);
                PAD15 = spUnico.load(path + "pad15.ogg", 1);
                PAD16 = spUnico.load(path + "pad16.ogg", 1);
                PAD17 = spUnico.load(path + "pad17.ogg", 1);
                PAD18 = spUnico.load(path + "pad18.ogg", 1);
                PAD19 = spUnico.load(path + "pad19.ogg", 1);
                PAD20 = spUnico.load(path + "pad20.ogg", 1);
                PAD21 = spUnico.load(path + "pad21.ogg", 1);
                PAD22 = spUnico.load(path + "pad22.ogg", 1);
                PAD23 = spUnico.load(path + "pad23.ogg", 1);
                PAD24 = spUnico.load(path + "pad24.ogg", 1);
            }

            // Loads are asynchronous, so their callbacks may still be pending when the pool is
            // published.
            Singleton.getInstance().setSpUnico(spUnico);


        } catch (Exception e) {
            // Failure reaches the subscribers through the error event and the listener through
            // the returned flag.
            Crashlytics.logException(e);
            if (spUnico != null) {
                spUnico.release();
            }
            EventBus.getDefault().post(new LoadSoundsKitErrorEvent());
            return false;
        }

        // True means every load was queued, not that it finished; success is reported from the
        // load callback.
        return true;
    }

    /**
     * Only failure reaches the listener here; on success the listener is called from the load
     * callback.
     */
    @Override
    protected void onPostExecute(Boolean resultado) {
        Log.i("LOAD SOUND", "RODOU TUDO " + tempoInicio);
        if (!resultado) {
            listener.onSoundsLoadFailed();
        }

    }

    /**
     * Runs on the UI thread before doInBackground, so the previous pool is released before the new
     * one is built.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        tempoInicio = System.currentTimeMillis();
        Log.i("LOAD SOUND", "tempoInicio " + tempoInicio);

        unloadSounds();
    }

    /**
     * Unloads all 24 stored IDs from the Singleton's pool, whatever the last kit's size, then
     * releases the pool. The Singleton keeps the released reference until setSpUnico stores a new
     * pool.
     */
    public void unloadSounds() {
        SoundPool spUnico = Singleton.getInstance().getSpUnico();

        if (spUnico != null) {
            spUnico.unload(PAD1);
            spUnico.unload(PAD2);
            spUnico.unload(PAD3);
            spUnico.unload(PAD4);
            spUnico.unload(PAD5);
            spUnico.unload(PAD6);
            spUnico.unload(PAD7);
            spUnico.unload(PAD8);
            spUnico.unload(PAD9);
            spUnico.unload(PAD10);
            spUnico.unload(PAD11);
            spUnico.unload(PAD12);
            spUnico.unload(PAD13);
            spUnico.unload(PAD14);
            spUnico.unload(PAD15);
            spUnico.unload(PAD16);
            spUnico.unload(PAD17);
            spUnico.unload(PAD18);
            spUnico.unload(PAD19);
            spUnico.unload(PAD20);
            spUnico.unload(PAD21);
            spUnico.unload(PAD22);
            spUnico.unload(PAD23);
            spUnico.unload(PAD24);

            spUnico.release();
        }
    }
}
