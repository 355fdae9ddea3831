/*
 * Loads the twelve pad samples of the selected pack into one shared SoundPool on a background
 * thread and hides the wait view when loading ends. onPreExecute records the start time and shows
 * the wait view. doInBackground builds the pool and queues loads of
 * files/<packSelected.namePack>/pad1.ogg through pad12.ogg, and the load-complete listener reports
 * completion. Singleton.packSelected must be set before execute. unloadSounds frees the samples
 * and the pool, so a new task must run before pads can play again.
 */
package com.syvevia.pads;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

class LoadSounds extends AsyncTask <Void, Void, Boolean> {

    public static LoadSounds instance;
    private Context context;

    /**
     * Shared by all code through the class; null after unloadSounds until the next doInBackground
     * builds it again.
     */
    static public  SoundPool spUnico;
    /**
     * These start as 1 to 12 and are replaced by the sample IDs that load returns; unloadSounds
     * passes them back to unload.
     */
    static int PAD1= 1;
    static int PAD2= 2;
    static int PAD3= 3;
    static int PAD4= 4;
    static int PAD5= 5;
    static int PAD6= 6;
    static int PAD7 = 7;
    static int PAD8 = 8;
    static int PAD9 = 9;
    static int PAD10 = 10;
    static int PAD11 = 11;
    static int PAD12 = 12;

    /**
     * tempoInicio is set in onPreExecute; delta is the time in ms from then until the load that
     * ends loading completes.
     */
    long tempoInicio, delta;


    public LoadSounds(Context context) {
        this.context = context;

        // Each new task replaces the static instance.
        LoadSounds.instance = this;


    }

    @Override
    protected Boolean doInBackground(Void... params) {

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            // Builds new SoundPool
            spUnico = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib)
                    .setMaxStreams(12)
                    .build();
        }else{
            // Older devices use the constructor form with the same limit of twelve streams, one
            // per pad.
            spUnico = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);
        }

        spUnico.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
        {
            @Override

            public void onLoadComplete(SoundPool sp, int sid, int status)
            {

                Log.i("LOAD SOUND","ID"+sid);
                Log.i("LOAD SOUND","name"+sp.toString());

                // Completion is judged only by the sample ID reaching 12 and not by status, so a
                // failed final load still shows the toast and hides the wait view.
                if(sid >= 12)
                {
                    delta = System.currentTimeMillis() - tempoInicio;

                    Toast.makeText(LoadSounds.this.context, R.string.palck_loaded, Toast.LENGTH_LONG).show();
                    MainActivity.instance.viewWaitInvisible();
                }
            }
        });


        String path = Singleton.getInstance().context.getFilesDir().getAbsolutePath() + "/" + Singleton.getInstance().packSelected.namePack + "/";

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

        return true;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        tempoInicio = System.currentTimeMillis();
        Log.i("LOAD SOUND","tempoInicio "+tempoInicio);



        MainActivity.instance.viewWaitVisible();
    }

    @Override
    protected void onPostExecute(Boolean bol) {
        Log.i("LOAD SOUND","RODOU TUDO "+tempoInicio);
    }

    public void unloadSounds() {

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

        spUnico.release();
        spUnico = null;
    }
}
