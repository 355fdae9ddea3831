package com.syvevia.pads;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * getInstance returns null until onCreate has run. After that it returns the last created
 * activity.
 */
public class SoundPlayer extends AppCompatActivity {

    private static  SoundPlayer singleton;

    public static SoundPlayer getInstance(){
        return singleton;
    }

    private static SoundPool mSoundPool;

    public SoundPool getSoundPool() {
        return mSoundPool;
    }


    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SoundPlayer.singleton = this;

        // The pool allows one stream. It is static, so each onCreate releases and replaces the pool
        // shared by all instances.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

     }

}
