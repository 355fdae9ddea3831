package com.syvevia.pads.createkit.waveform;

import java.util.List;

/**
 * A wave as the waveform views draw it: pointCount points, each a min/max peak pair in peaks
 * (min at 2*i, max at 2*i+1, signed 16-bit values, or 8-bit when bitsPerSample is 8). One point
 * covers timeBase / sampleRate seconds. The thumbnail's track spans the points from start up to
 * end (end excluded).
 */
public class WaveData {
    public int sampleRate;
    public int timeBase;
    public int bitsPerSample = 16;
    public int pointCount;
    public List<Integer> peaks;
    public int start;
    public int end;
}
