package com.syvevia.pads.audio;

/**
 * A pool of loaded sounds that plays them by id, fades them out on stop and records.
 */
public interface SoundPool {
    void setListener(SoundPoolListener listener);

    void beginRecording();

    void finishRecording(String path);

    void release();

    int load(String path);

    int play(int soundId, int loop);

    void stop(int soundId);

    void startRendering();

    void stopRendering();
}
