package com.syvevia.pads.audio;

/**
 * A native audio engine: loads sounds into ids, plays and stops them, records, trims and reads a
 * file's frame gains for its waveform.
 */
public interface SoundEngine {
    void setListener(SoundLoadListener listener);

    int getSampleRate();

    void setSampleRate(int rate);

    int loadSound(String path);

    int play(int soundId, int repeat);

    void stop(int soundId);

    void start();

    void pause();

    void startRecording(String path);

    void stopRecording();

    void unloadSounds();

    void setSpeed(float speed);

    float getSpeed();

    void trimSound(String inFile, String outFile, float trimStart, float trimEnd);

    FrameGains getFrameGains(String file);
}
