package com.syvevia.pads.audio;

/**
 * A file's gain per frame (the peak of its samples in that frame) and the rate the frames play at.
 */
public class FrameGains {
    public int[] gains = new int[0];
    public int size;
    public int sampleRate;
}
