/*
 * Builds canonical PCM WAV files with a 44-byte header, in memory or on disk, plus two sample
 * patterns: a sine tone and a ramp whose per-frame peaks are easy to predict.
 */
package com.syvevia.pads.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Small 16-bit PCM WAV files for the audio tests. */
public final class TestWav {
    private TestWav() {
    }

    /** A WAV file's bytes; samples are interleaved, frame by frame. */
    public static byte[] bytes(int rate, int channels, short... samples) {
        // 44 header bytes plus 2 bytes for each 16-bit sample, little-endian as WAV requires.
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, that is 36 plus the data. The byte rate is
        // rate * channels * 2, so 44100 * 2 * 2 = 176400 for stereo. The block align is 4 for
        // stereo.
        b.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(samples.length * 2);
        for (short s : samples) {
            b.putShort(s);
        }
        return b.array();
    }

    public static File write(File file, int rate, int channels, short... samples) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes(rate, channels, samples));
        }
        return file;
    }

    /** Stereo frames of a 441 Hz tone at 44.1 kHz. */
    public static short[] tone(int frames) {
        short[] samples = new short[frames * 2];
        for (int i = 0; i < samples.length; i++) {
            // i / 2 is the frame index, so both channels of a frame hold the same value. A period
            // of 100 frames at 44100 Hz gives 441 Hz, at amplitude 16000.
            samples[i] = (short) (16000 * Math.sin(2 * Math.PI * (i / 2) / 100));
        }
        return samples;
    }

    /** Stereo frames (i, -3 * i) for i = 0 .. frames - 1. */
    public static short[] stereoRamp(int frames) {
        short[] samples = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            samples[2 * i] = (short) i;
            samples[2 * i + 1] = (short) (-3 * i);
        }
        return samples;
    }
}
