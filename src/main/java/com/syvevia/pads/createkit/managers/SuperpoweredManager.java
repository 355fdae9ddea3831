/*
 * Java side of a native audio engine, shared through one static instance. The constructor checks
 * whether the microphone can record, picks an output buffer size, and passes both with a fixed
 * sample rate to the native initializer. All other methods are native calls for decoding, waveform
 * data, playback, looping, seeking, recording, trimming, and pitch or tempo changes. getInstance
 * creates the instance lazily under a lock with the application context. createInstance replaces
 * the instance unconditionally, and getCurrent returns whatever instance exists.
 */
package com.syvevia.pads.createkit.managers;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

public class SuperpoweredManager {

    private static SuperpoweredManager instance;

    /**
     * Set only in the constructor, from the microphone check below.
     */
    public boolean recordingAvailable = false;

    public native int[] waveFormData();

    public native void decodePath(String path);

    public native void openPath(String path);

    public native void playOpnened();

    public native void stopOpened();

    public native void playPath(String path);

    public native void stopRecording();

    public native void startRecording(String baseUri, String recordedUri);

    public native void trim(String inputUri, String path, double start, double end);

    public native void pauseAudioEngine();

    public native void resumeAudioEngine();

    public native void setPitch(int ct);

    public native void setTempo(double tempo);

    public native void seekToMS(double toSeek);

    public native boolean isPlaying();

    public native void setShouldLoop(boolean shouldLoop);

    public native boolean isRecordFinished();

    public native double progressMS();

    public native void configLoop(double start, double end);

    public native void pitchFile(int ct, double tempo, String inputUri, String outputPath);

    private native void Superpowered(int samplerate, int buffersize, boolean recordingAvailable);

    /**
     * Returns null if neither getInstance nor createInstance has run yet.
     */
    public static SuperpoweredManager getCurrent() {
        return instance;
    }

    public static SuperpoweredManager getInstance(Context context) {
        synchronized (SuperpoweredManager.class) {
            if (instance == null) {
                instance = new SuperpoweredManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Unlike getInstance, this skips the lock, uses the given context as is, and discards any
     * existing instance, running native initialization again.
     */
    public static SuperpoweredManager createInstance(Context context) {
        instance = new SuperpoweredManager(context);
        return instance;
    }

    private SuperpoweredManager(Context context) {
        recordingAvailable = false;
        try {
            // Microphone probe at 44100 Hz, mono, 16-bit, 512-byte buffer: recording counts as
            // available only if the recorder initialized. Any exception leaves it false.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 512);
            this.recordingAvailable = audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
            audioRecord.release();
        } catch (Exception e) {
        }
        String num;
        // 512 frames is kept below API 17 or when the property is missing. A reported value of
        // "240" gives 240 frames.
        int buffersize = 512;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                num = null;
            } else {
                num = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            }
            if (num != null) {
                buffersize = Integer.parseInt(num);
            }
        }
        Superpowered(44100, buffersize, recordingAvailable);
    }
}
