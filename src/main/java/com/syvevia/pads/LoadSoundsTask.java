/*
 * Builds a fresh SoundPool off the main thread and queues the current pack's pad sounds into it,
 * 12 or 24 files depending on SoundsToLoad. onPreExecute first records a start time and unloads
 * and releases the pool held by MainActivity. doInBackground then creates the new pool, loads
 * files from the selected pack's folder, stores the returned sample ids in the static PAD fields
 * and hands the pool to MainActivity. A load-complete listener counts finished samples; once the
 * count reaches SoundsToLoad it hides the wait view and shows a toast on the main thread.
 */
package com.syvevia.pads;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;

class LoadSoundsTask extends AsyncTask<Void, Void, Boolean> {


    /**
     * Wall-clock start in milliseconds, set in onPreExecute; delta receives the elapsed time when
     * the last expected sample completes.
     */
    private long tempoInicio;
    private long delta;

    /**
     * Number of samples expected. A value above 12 also loads pads 13 to 24, and the listener
     * compares soundsLoaded against it.
     */
    static long SoundsToLoad = 0;
    long soundsLoaded = 0;

    private static final int MAX_STREAMS = 12;

    //SOUND POOL
    static int PAD1 = 1, PAD2 = 2, PAD3 = 3, PAD4 = 4, PAD5 = 5, PAD6 = 6, PAD7 = 7, PAD8 = 8, PAD9 = 9, PAD10 = 10, PAD11 = 11, PAD12 = 12, PAD13 = 13, PAD14 = 14, PAD15 = 15, PAD16 = 16, PAD17 = 17, PAD18 = 18, PAD19 = 19, PAD20 = 20, PAD21 = 21, PAD22 = 22, PAD23 = 23, PAD24 = 24;



    @Override
    protected Boolean doInBackground(Void... params) {

        SoundPool spUnico = null;
        try {

            // API 21 and above use the builder with game usage, while older versions use the
            // legacy constructor on the music stream with srcQuality 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);
                spUnico = builder.build();
            } else {
                spUnico = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
            }

            spUnico.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                    // Counts each completion callback whatever its status, so a failed sample
                    // still advances the count.
                    soundsLoaded++;

                    Log.i("LOAD SOUND", "ID" + sampleId);
                    Log.i("LOAD SOUND", "name" + soundPool.toString());



                    //CHECA SE CARREGOU TODOS OS SONS
                        if (soundsLoaded >= SoundsToLoad) {
                            delta = System.currentTimeMillis() - tempoInicio;
                            // View and toast work is posted to the main looper so it runs on the
                            // UI thread whichever thread delivers the callback.
                            Handler mainHandler = new Handler(Looper.getMainLooper());

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.instance.viewWaitInvisible();
                                    Toast.makeText(MainActivity.instance, R.string.palck_loaded, Toast.LENGTH_LONG).show();
                                }
                            });
                        }


                }
            });


            // Files are read from <filesDir>/<namePack>/padN.ogg.
            String path = MainActivity.instance.getFilesDir().getAbsolutePath() + "/" + Singleton.getInstance().packSelected.namePack + "/";

            // Each load is asynchronous, so the returned id is usable for play only after its
            // completion callback. Priority 1 is passed for all samples.
            PAD1 = spUnico.load(path + "pad1.ogg", 1);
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


            // The new pool is stored only after every load has been queued. After an exception,
            // the new pool is released, not stored.
            MainActivity.instance.spUnico = spUnico;

        } catch (Exception e) {

            // On any failure the partly built pool is released and never stored, and the user sees
            // the error toast. The task still returns true.
            FirebaseCrash.report(e);
            if (spUnico != null) {
                spUnico.release();
            }

            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.instance.viewWaitInvisible();

                    Toast.makeText(MainActivity.instance, R.string.error_load_kit, Toast.LENGTH_LONG).show();
                }
            });
            return true;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // Runs on the main thread after doInBackground; the result is not read.
        Log.i("LOAD SOUND", "RODOU TUDO " + tempoInicio);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        tempoInicio = System.currentTimeMillis();
        Log.i("LOAD SOUND", "tempoInicio " + tempoInicio);
        // Runs before doInBackground, so the old pool is released before the new one is built.
        unloadSounds();
    }

    //Descarregar sons da sound pool
    public void unloadSounds() {

        // Unloads all 24 stored ids, including ones not loaded for a 12-pad pack, then releases
        // the pool. The reference in MainActivity stays as it is until doInBackground assigns the
        // new pool.
        SoundPool spUnico = MainActivity.instance.spUnico;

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
